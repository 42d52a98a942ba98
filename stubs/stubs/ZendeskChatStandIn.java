// Stand-in for Zendesk's chat SDK (zendesk.chat), which is not served here: the chat engine keeps
// the visitor's details in memory for the calls the app makes (app/chat).
package stubs;

public final class ZendeskChatStandIn {
    private ZendeskChatStandIn() {
    }

    /** zendesk.chat.Chat: the chat engine's entry point. */
    public static final class Chat {
        public static final Chat INSTANCE = new Chat();

        private ChatProvidersConfiguration configuration;

        private Chat() {
        }

        public void setChatProvidersConfiguration(ChatProvidersConfiguration configuration) {
            this.configuration = configuration;
        }

        /** Forgets the visitor: later chats start without the user's details. */
        public void resetIdentity() {
            configuration = null;
        }

        /** The visitor the chat would open for, or null when none is set. */
        public VisitorInfo visitorInfo() {
            return configuration == null ? null : configuration.visitorInfo;
        }
    }

    /** zendesk.chat.ChatProvidersConfiguration: carries the visitor's details. */
    public static final class ChatProvidersConfiguration {
        public final VisitorInfo visitorInfo;

        private ChatProvidersConfiguration(VisitorInfo visitorInfo) {
            this.visitorInfo = visitorInfo;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private VisitorInfo visitorInfo;

            public Builder withVisitorInfo(VisitorInfo visitorInfo) {
                this.visitorInfo = visitorInfo;
                return this;
            }

            public ChatProvidersConfiguration build() {
                return new ChatProvidersConfiguration(visitorInfo);
            }
        }
    }

    /** zendesk.chat.VisitorInfo: the visitor's name, e-mail and phone. */
    public static final class VisitorInfo {
        public final String name;
        public final String email;
        public final String phoneNumber;

        private VisitorInfo(String name, String email, String phoneNumber) {
            this.name = name;
            this.email = email;
            this.phoneNumber = phoneNumber;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private String name;
            private String email;
            private String phoneNumber;

            public Builder withName(String name) {
                this.name = name;
                return this;
            }

            public Builder withEmail(String email) {
                this.email = email;
                return this;
            }

            public Builder withPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
                return this;
            }

            public VisitorInfo build() {
                return new VisitorInfo(name, email, phoneNumber);
            }
        }
    }
}
