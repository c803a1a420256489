package com.freshchat.consumer.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for Freshchat's conversation screen (not served here, and the chat service is out of
 * reach): a plain screen showing the conversation's visitor, the user set through
 * Freshchat.setUser. Freshchat has no department. It must be declared in the app's manifest.
 */
public class ConversationsActivity extends Activity {
    static final String EXTRA_FIRST_NAME = "com.freshchat.consumer.sdk.first_name";
    static final String EXTRA_LAST_NAME = "com.freshchat.consumer.sdk.last_name";
    static final String EXTRA_EMAIL = "com.freshchat.consumer.sdk.email";
    static final String EXTRA_PHONE = "com.freshchat.consumer.sdk.phone";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        addLine(layout, "Conversations");
        addLine(layout, "Visitor: " + (text(intent.getStringExtra(EXTRA_FIRST_NAME)) + " "
                + text(intent.getStringExtra(EXTRA_LAST_NAME))).trim());
        addLine(layout, "Email: " + text(intent.getStringExtra(EXTRA_EMAIL)));
        addLine(layout, "Phone: " + text(intent.getStringExtra(EXTRA_PHONE)));
        setContentView(layout);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private void addLine(LinearLayout layout, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        layout.addView(line);
    }
}
