package app.chat;

import kotlin.jvm.functions.Function0;
import tormevan.app.HostParts;
import tormevan.app.data.user.User;

public final class SafeInvoker {

    public static final SafeInvoker INSTANCE = new SafeInvoker();

    // The source holds no Intercom keys: they are settings (system properties), blank unless given.
    public static final String apiKey = System.getProperty("intercom.api.key", "");
    public static final String appId = System.getProperty("intercom.app.id", "");

    // Intercom is used only when both its API key and its app id are set.
    // Here (HostParts' stand-ins) it is used without them: its stand-in needs none.
    public static final boolean enabled = HostParts.INSTANCE.getStandIns()
            || !kotlin.text.StringsKt.isBlank(apiKey) && !kotlin.text.StringsKt.isBlank(appId);

    /**
     * Runs the block only when Intercom is enabled; otherwise it is silently skipped.
     */
    public static void runIfEnabled(Function0<?> block) {
        if (enabled) {
            block.invoke();
        }
    }

    public static void sendUserDetails(User user) {
        String email = user.getEmail();
        String name = user.getName();
        String phone = user.getPhone();

        // Intercom receives the inverse of notificationsDisabled, so a user with notifications not
        // disabled is sent true.
        boolean notifications = false;
        if (user.getAgreeMarketing()) notifications = true;

        SafeInvoker.runIfEnabled(new IntercomUpdateUser(email, name, phone, notifications));
    }

}
