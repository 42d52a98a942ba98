// Stand-in for Zendesk's chat SDK (zendesk.chat) and its messaging screen
// (zendesk.classic.messaging), which are not served here: the chat engine keeps the visitor's
// details and the chat's messages in memory, tells the observers of the chat state of each new
// message, and its messaging screen sends what the visitor types; for the calls app/chat makes.
// No agent answers here.
package stubs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class ZendeskChatStandIn {
    private ZendeskChatStandIn() {
    }

    /** zendesk.chat.Chat: the chat engine's entry point. */
    public static final class Chat {
        public static final Chat INSTANCE = new Chat();

        private ChatProvidersConfiguration configuration;
        private Providers providers;

        private Chat() {
        }

        /** Starts the chat engine for the account key; its providers exist from then on. */
        public void init(Context context, String accountKey) {
            providers = new Providers();
        }

        /** The chat's providers, or null before init, as the SDK answers. */
        public Providers providers() {
            return providers;
        }

        public void setChatProvidersConfiguration(ChatProvidersConfiguration configuration) {
            this.configuration = configuration;
        }

        /** Forgets the visitor: later chats start without the user's details and messages. */
        public void resetIdentity() {
            configuration = null;
            if (providers != null) providers.chatProvider.endChat();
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

    /** zendesk.chat.Providers: the chat engine's providers. */
    public static final class Providers {
        private final ChatProvider chatProvider = new ChatProvider();
        private final ConnectionProvider connectionProvider = new ConnectionProvider();

        public ChatProvider chatProvider() {
            return chatProvider;
        }

        public ConnectionProvider connectionProvider() {
            return connectionProvider;
        }
    }

    /** zendesk.chat.ObservationScope: the observations an owner started. */
    public static final class ObservationScope {
    }

    /** zendesk.chat.Observer: hears each new state. */
    public interface Observer<T> {
        void update(T value);
    }

    /** zendesk.chat.ChatProvider: the chat's messages, and who observes them. */
    public static final class ChatProvider {
        private final List<ChatLog> chatLogs = new ArrayList<>();
        private final List<Observer<ChatState>> observers = new ArrayList<>();

        public void observeChatState(ObservationScope scope, Observer<ChatState> observer) {
            observers.add(observer);
        }

        /** The visitor's message joins the chat log; every observer hears the new state. */
        public ChatLog.Message sendMessage(String message) {
            ChatLog.Message log = new ChatLog.Message(UUID.randomUUID().toString(), message);
            chatLogs.add(log);
            publish();
            return log;
        }

        public ChatState getChatState() {
            return new ChatState(new ArrayList<>(chatLogs));
        }

        void endChat() {
            chatLogs.clear();
            publish();
        }

        private void publish() {
            ChatState state = getChatState();
            for (Observer<ChatState> observer : new ArrayList<>(observers)) observer.update(state);
        }
    }

    /** zendesk.chat.ConnectionProvider: the engine's link to the chat servers. */
    public static final class ConnectionProvider {
        private boolean connected;

        public void connect() {
            connected = true;
        }

        public boolean isConnected() {
            return connected;
        }
    }

    /** zendesk.chat.ChatState: the chat's logs, oldest first. */
    public static final class ChatState {
        private final List<ChatLog> chatLogs;

        ChatState(List<ChatLog> chatLogs) {
            this.chatLogs = Collections.unmodifiableList(chatLogs);
        }

        public List<ChatLog> getChatLogs() {
            return chatLogs;
        }
    }

    /** zendesk.chat.ChatLog: one entry of the chat. */
    public abstract static class ChatLog {
        private final String id;

        ChatLog(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /** A text message. */
        public static final class Message extends ChatLog {
            private final String message;

            Message(String id, String message) {
                super(id);
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }

        /** A file sent in the chat (the app's chat screen here sends text only). */
        public static final class AttachmentMessage extends ChatLog {
            private final Attachment attachment;

            AttachmentMessage(String id, Attachment attachment) {
                super(id);
                this.attachment = attachment;
            }

            public Attachment getAttachment() {
                return attachment;
            }
        }
    }

    /** zendesk.chat.Attachment: a file's name. */
    public static final class Attachment {
        private final String name;

        Attachment(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** zendesk.chat.ChatEngine: the chat as an engine of the messaging screen. */
    public static final class ChatEngine {
        private ChatEngine() {
        }

        public static ChatEngine engine() {
            return new ChatEngine();
        }
    }

    /** zendesk.chat.ChatConfiguration: whether the screen asks a pre-chat form and agent availability. */
    public static final class ChatConfiguration {
        final boolean preChatFormEnabled;
        final boolean agentAvailabilityEnabled;

        private ChatConfiguration(boolean preChatFormEnabled, boolean agentAvailabilityEnabled) {
            this.preChatFormEnabled = preChatFormEnabled;
            this.agentAvailabilityEnabled = agentAvailabilityEnabled;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private boolean preChatFormEnabled = true;
            private boolean agentAvailabilityEnabled = true;

            public Builder withPreChatFormEnabled(boolean enabled) {
                preChatFormEnabled = enabled;
                return this;
            }

            public Builder withAgentAvailabilityEnabled(boolean enabled) {
                agentAvailabilityEnabled = enabled;
                return this;
            }

            public ChatConfiguration build() {
                return new ChatConfiguration(preChatFormEnabled, agentAvailabilityEnabled);
            }
        }
    }

    /**
     * zendesk.classic.messaging.MessagingActivity: the chat screen. It shows the chat's messages
     * and sends what the visitor types through the chat provider.
     */
    public static final class MessagingActivity extends Activity {
        public static final String EXTRA_PRE_CHAT_FORM = "preChatFormEnabled";
        public static final String EXTRA_AGENT_AVAILABILITY = "agentAvailabilityEnabled";

        public EditText messageInput;
        public Button sendButton;
        private TextView transcript;

        public static IntentBuilder builder() {
            return new IntentBuilder();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ChatProvider chatProvider = Chat.INSTANCE.providers().chatProvider();
            transcript = new TextView(this);
            messageInput = new EditText(this);
            sendButton = new Button(this);
            sendButton.setText("Send");
            sendButton.setOnClickListener(v -> {
                String text = messageInput.getText().toString().trim();
                if (text.isEmpty()) return;
                chatProvider.sendMessage(text);
                messageInput.setText("");
            });
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(transcript);
            layout.addView(messageInput);
            layout.addView(sendButton);
            setContentView(layout);
            show(chatProvider.getChatState());
            chatProvider.observeChatState(new ObservationScope(), this::show);
        }

        private void show(ChatState state) {
            StringBuilder text = new StringBuilder();
            for (ChatLog log : state.getChatLogs()) {
                if (log instanceof ChatLog.Message) text.append(((ChatLog.Message) log).getMessage()).append('\n');
            }
            transcript.setText(text);
        }

        /** zendesk.classic.messaging.MessagingActivity.IntentBuilder: the chat engine is the one here. */
        public static final class IntentBuilder {
            private final List<ChatEngine> engines = new ArrayList<>();

            public IntentBuilder withEngines(ChatEngine... engines) {
                this.engines.clear();
                Collections.addAll(this.engines, engines);
                return this;
            }

            /** The screen's intent; it starts a task of its own, as it may start from the application. */
            public Intent intent(Context context, ChatConfiguration configuration) {
                return new Intent(context, MessagingActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_PRE_CHAT_FORM, configuration.preChatFormEnabled)
                        .putExtra(EXTRA_AGENT_AVAILABILITY, configuration.agentAvailabilityEnabled);
            }
        }
    }

    /** zendesk.classic.messaging.ui.AvatarView: the agent's avatar beside a message row, a frame
     * that shows the view put in it. */
    public static final class AvatarView extends android.widget.FrameLayout {
        public AvatarView(Context context) {
            super(context);
        }
    }
}
