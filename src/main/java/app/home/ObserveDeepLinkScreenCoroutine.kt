/*
 * Reacts to the stored deep link screen. Each profile from userProfile() is mapped to
 * deepLinkScreen by MapEmitter, and FilterEmitter drops empty strings. Every remaining value
 * reaches DeepLinkEmitter, which may send a navigation event and then edits the DataStore.
 */
package app.home

import androidx.navigation.navOptions
import androidx.datastore.preferences.core.edit
import app.data.deeplink.SetDeepLinkScreenTransform
import app.navigation.NavigationAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import loyalty.EnableFlagLambda
import tormevan.app.ui.screens.home.HomeViewModel

class ObserveDeepLinkScreenCoroutine(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        viewModel.profileStore.userProfile()
            .collect(MapEmitter(FilterEmitter(DeepLinkEmitter(viewModel))))
    }

    private class DeepLinkEmitter(private val viewModel: HomeViewModel) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            // Only the exact, case-sensitive string loyalty sends an event; other non-empty values
            // go straight to the edit below.
            if (value == "loyalty") {
                viewModel.navigationResults.sendEvent(
                    action = NavigationAction.NavigateToAction(
                        route = "loyaltyRoute",
                        navOptions = navOptions(EnableFlagLambda),
                        launchSingleRoute = null
                    )
                )
            }
            // Runs for every value that reaches here, after any event is sent. The empty string
            // passed in is the value that FilterEmitter drops, and edit suspends until the change
            // is persisted.
            viewModel.profileStore.dataStore.edit(SetDeepLinkScreenTransform(""))
        }
    }
}
