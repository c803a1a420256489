/*
 * Visitor and department, null unless set on the builder, are copied at build and returned
 * unchanged by the getters.
 */
package zendesk.chat;

/**
 * Stand-in for Zendesk Chat's session settings (not served here): the visitor and the department
 * the conversation goes to.
 */
public final class ChatProvidersConfiguration {
    private final VisitorInfo visitorInfo;
    private final String department;

    private ChatProvidersConfiguration(Builder builder) {
        this.visitorInfo = builder.visitorInfo;
        this.department = builder.department;
    }

    public static Builder builder() {
        return new Builder();
    }

    public VisitorInfo getVisitorInfo() {
        return visitorInfo;
    }

    public String getDepartment() {
        return department;
    }

    public static final class Builder {
        private VisitorInfo visitorInfo;
        private String department;

        public Builder withVisitorInfo(VisitorInfo visitorInfo) {
            this.visitorInfo = visitorInfo;
            return this;
        }

        public Builder withDepartment(String department) {
            this.department = department;
            return this;
        }

        public ChatProvidersConfiguration build() {
            return new ChatProvidersConfiguration(this);
        }
    }
}
