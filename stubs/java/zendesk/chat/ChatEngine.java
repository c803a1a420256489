package zendesk.chat;

/**
 * Stand-in for Zendesk Chat's messaging engine (not served here): a marker handed to
 * MessagingActivity.
 */
public final class ChatEngine {

    private ChatEngine() {
    }

    public static ChatEngine engine() {
        return new ChatEngine();
    }
}
