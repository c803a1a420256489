package com.freshchat.consumer.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;

/**
 * Stand-in for Freshchat (not served here, and the chat service is out of reach): it keeps the
 * configuration and the user, and showConversations opens the plain ConversationsActivity that
 * shows that user.
 */
public class Freshchat {
    private static Freshchat instance;

    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    /**
     * A copy, so changes take effect only through setUser.
     */
    public FreshchatUser getUser() {
        FreshchatUser copy = new FreshchatUser();
        copy.setFirstName(user.getFirstName());
        copy.setLastName(user.getLastName());
        copy.setEmail(user.getEmail());
        copy.setPhone(user.getPhoneCountryCode(), user.getPhone());
        return copy;
    }

    public void setUser(FreshchatUser user) throws MethodNotAllowedException {
        if (config == null) {
            throw new MethodNotAllowedException("Freshchat is not initialised");
        }
        this.user = user;
    }

    public static void showConversations(Context context) {
        FreshchatUser user = getInstance(context).user;
        Intent intent = new Intent(context, ConversationsActivity.class);
        intent.putExtra(ConversationsActivity.EXTRA_FIRST_NAME, user.getFirstName());
        intent.putExtra(ConversationsActivity.EXTRA_LAST_NAME, user.getLastName());
        intent.putExtra(ConversationsActivity.EXTRA_EMAIL, user.getEmail());
        intent.putExtra(ConversationsActivity.EXTRA_PHONE, user.getPhone());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
