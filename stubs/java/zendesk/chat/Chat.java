package zendesk.chat;

import android.content.Context;

/**
 * Stand-in for Zendesk Chat (not served here, and the chat service is out of reach): it keeps the
 * account key and the visitor/department configuration that the stand-in MessagingActivity shows.
 */
public final class Chat {
    public static final Chat INSTANCE = new Chat();

    private String accountKey;
    private ChatProvidersConfiguration chatProvidersConfiguration;

    private Chat() {
    }

    public void init(Context context, String accountKey, String applicationId) {
        this.accountKey = accountKey;
    }

    public void setChatProvidersConfiguration(ChatProvidersConfiguration configuration) {
        this.chatProvidersConfiguration = configuration;
    }

    /**
     * Null until the app sets one.
     */
    public ChatProvidersConfiguration getChatProvidersConfiguration() {
        return chatProvidersConfiguration;
    }
}
