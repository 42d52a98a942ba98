/*
 * Runs a DataStore edit on the zone repository's store, using
 * SetNeverAskAgainPostNotificationContinuation built with false and null. The edit suspends until
 * the change is persisted, and a failed write throws to the caller.
 */
package app.home

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.data.preferences.SetNeverAskAgainPostNotificationContinuation
import kotlinx.coroutines.CoroutineScope
import tormevan.app.ui.screens.home.HomeViewModel

internal class ResetNeverAskAgainPostNotificationCoroutine(
    private val viewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        viewModel.zoneRepository.dataStore.edit(
            transform = SetNeverAskAgainPostNotificationContinuation(false, null) as suspend (MutablePreferences) -> Unit
        )
    }
}
