package app.ui.logout

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

class LogoutPromptCancelLambda {

    val cancelPrompt="prompt_cancel"

    /**
     * Destination content that shows the logout screen with the
     * "prompt_cancel" string key for the cancel button label.
     */
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Passes a different key than the default "cancel", so this destination shows another
        // cancel label.
        LogoutScreen(cancelKey = cancelPrompt)
    }
}
