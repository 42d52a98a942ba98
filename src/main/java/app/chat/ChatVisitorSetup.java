/*
 * Keeps shared chat state in static fields: an enabled flag, a ready flag and a session id. It
 * also builds a visitor info object from a user's name, email and phone and sets it as the chat
 * providers configuration on the shared chat instance.
 */
package app.chat;

import tormevan.app.data.user.User;

import stubs.ZendeskChatStandIn.Chat;
import stubs.ZendeskChatStandIn.ChatProvidersConfiguration;
import stubs.ZendeskChatStandIn.VisitorInfo;

public final class ChatVisitorSetup {

    // No chat key is configured, so this is always false.
    public static final boolean chatEnabled = !kotlin.text.StringsKt.isBlank("");

    public static boolean chatReady = false;

    public static String sessionId = "";

    /**
     * The configuration built here holds only the visitor info, so it carries no other provider
     * settings.
     */
    public static void setVisitorInfo(User user) {
        VisitorInfo visitorInfo = VisitorInfo.builder()
                .withName(user.getName())
                .withEmail(user.getEmail())
                .withPhoneNumber(user.getPhone())
                .build();
        Chat.INSTANCE.setChatProvidersConfiguration(
            ChatProvidersConfiguration.builder()
                        .withVisitorInfo(visitorInfo)
                        .build()
        );
    }

}
