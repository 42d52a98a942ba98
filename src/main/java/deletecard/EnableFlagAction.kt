package deletecard

import androidx.navigation.NavOptionsBuilder

// Navigation options that reuse the destination when it is already on top.
internal object EnableFlagAction : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // Avoids stacking a second copy of the dialog on repeated navigation.
        builder.launchSingleTop = true
    }
}
