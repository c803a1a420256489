/*
 * Empty model type that declares no fields or methods.
 */
package com.beldevia.whitelabel.models;

public class ErrorMessage {
}
