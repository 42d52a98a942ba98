/*
 * Turns TutorialArgs into a single-top navigation action whose route embeds the args as JSON.
 */
package app.ui.tutorial

import androidx.navigation.navOptions
import app.navigation.NavigationAction.NavigateToAction
import tormevan.app.ui.screens.tutorial.TutorialArgs
import android.net.Uri
import com.squareup.moshi.Moshi

/**
 * Builds [NavigateToAction] for the Tutorial screen.
 */
object TutorialRouteFactory {
    fun buildRoute(args: TutorialArgs): NavigateToAction {
        // Percent and plus are escaped first, then Uri.encode encodes again, so "+" becomes "%2B"
        // and then "%252B".
        val argsJson = Uri.encode(
            Moshi.Builder().build()
                .adapter(TutorialArgs::class.java)
                .toJson(args)
                .replace("%", "%25")
                .replace("+", "%2B")
        )
        return NavigateToAction(
            "tutorialRoute/{argumentPlaceholder}".replace("{argumentPlaceholder}", argsJson),
            navOptions { launchSingleTop = true },
            null
        )
    }
}
