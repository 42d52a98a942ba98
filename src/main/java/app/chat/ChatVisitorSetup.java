package app.chat;

import tormevan.app.data.user.User;

import zendesk.chat.Chat;
import zendesk.chat.ChatProvidersConfiguration;
import zendesk.chat.VisitorInfo;

public final class ChatVisitorSetup {

    // No chat key is configured, so this is always false.
    public static final boolean chatEnabled = !kr.p_2.K0("");

    /**
     * Mutable shared state with no synchronization here; writers must agree on one thread.
     */
    public static boolean chatReady = false;

    public static String sessionId = "";

    /**
     * Replaces the chat providers configuration with one carrying only this user's name, email and
     * phone.
     */
    public static void setVisitorInfo(User user) {
        VisitorInfo visitorInfo = VisitorInfo.builder()
                .withName(user.name)
                .withEmail(user.email)
                .withPhoneNumber(user.phone)
                .build();
        Chat.INSTANCE.setChatProvidersConfiguration(
            ChatProvidersConfiguration.builder()
                        .withVisitorInfo(visitorInfo)
                        .build()
        );
    }

}
