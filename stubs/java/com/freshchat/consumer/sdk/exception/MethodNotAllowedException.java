package com.freshchat.consumer.sdk.exception;

/**
 * Stand-in for Freshchat's refusal of a call (not served here): thrown when the user is set before
 * Freshchat is initialised.
 */
public class MethodNotAllowedException extends Exception {
    public MethodNotAllowedException(String message) {
        super(message);
    }
}
