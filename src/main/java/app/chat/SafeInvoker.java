package app.chat;

import br.a_2;
import tormevan.app.data.user.User;

public final class SafeInvoker {

    public static final SafeInvoker INSTANCE = new SafeInvoker();

    // Intercom is used only when both its API key and its app id are set.
    public static final boolean enabled = !kr.p_2.K0("YOUR_INTERCOM_API_KEY")
            && !kr.p_2.K0("YOUR_INTERCOM_APP_ID");

    /**
     * Runs the block only when Intercom is enabled; otherwise it is silently skipped.
     */
    public static void runIfEnabled(a_2 block) {
        if (enabled) {
            block.invoke();
        }
    }

    public static void sendUserDetails(User user) {
        String email = user.email;
        String name = user.name;
        String phone = user.phone;

        // Intercom receives the inverse of notificationsDisabled, so a user with notifications not
        // disabled is sent true.
        boolean notifications = false;
        if (!user.notificationsDisabled) notifications = true;

        SafeInvoker.runIfEnabled(new IntercomUpdateUser(email, name, phone, notifications));
    }

}
