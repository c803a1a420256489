/*
 * Shows the visitor details and department taken from the chat providers configuration when show
 * is called, with blanks for missing values.
 */
package zendesk.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import zendesk.chat.Chat;
import zendesk.chat.ChatConfiguration;
import zendesk.chat.ChatEngine;
import zendesk.chat.ChatProvidersConfiguration;
import zendesk.chat.VisitorInfo;

/**
 * Stand-in for Zendesk Messaging's chat screen (not served here, and the chat service is out of
 * reach): a plain screen showing the conversation's visitor and department, as set through
 * Chat.setChatProvidersConfiguration. It must be declared in the app's manifest.
 */
public class MessagingActivity extends Activity {
    public static final String EXTRA_VISITOR_NAME = "zendesk.messaging.visitor_name";
    public static final String EXTRA_VISITOR_EMAIL = "zendesk.messaging.visitor_email";
    public static final String EXTRA_VISITOR_PHONE = "zendesk.messaging.visitor_phone";
    public static final String EXTRA_DEPARTMENT = "zendesk.messaging.department";

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        addLine(layout, "Chat");
        addLine(layout, "Visitor: " + text(intent.getStringExtra(EXTRA_VISITOR_NAME)));
        addLine(layout, "Email: " + text(intent.getStringExtra(EXTRA_VISITOR_EMAIL)));
        addLine(layout, "Phone: " + text(intent.getStringExtra(EXTRA_VISITOR_PHONE)));
        addLine(layout, "Department: " + text(intent.getStringExtra(EXTRA_DEPARTMENT)));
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

    public static final class Builder {
        private Builder() {
        }

        public Builder withEngines(ChatEngine... engines) {
            // The engines are ignored here, unlike Zendesk's builder, which uses them for the
            // conversation.
            return this;
        }

        /**
         * The configurations are never read here, unlike Zendesk's show, which applies them.
         */
        public void show(Context context, ChatConfiguration... configurations) {
            Intent intent = new Intent(context, MessagingActivity.class);
            ChatProvidersConfiguration providers = Chat.INSTANCE.getChatProvidersConfiguration();
            if (providers != null) {
                VisitorInfo visitor = providers.getVisitorInfo();
                if (visitor != null) {
                    intent.putExtra(EXTRA_VISITOR_NAME, visitor.getName());
                    intent.putExtra(EXTRA_VISITOR_EMAIL, visitor.getEmail());
                    intent.putExtra(EXTRA_VISITOR_PHONE, visitor.getPhoneNumber());
                }
                intent.putExtra(EXTRA_DEPARTMENT, providers.getDepartment());
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
