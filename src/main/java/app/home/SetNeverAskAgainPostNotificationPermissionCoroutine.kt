/*
 * Suspends while editing the repository's DataStore, passing
 * SetNeverAskAgainPostNotificationContinuation(true, null) as the transform over
 * MutablePreferences. DataStore's edit applies the change as a single atomic read-modify-write.
 */
package app.home

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.data.preferences.SetNeverAskAgainPostNotificationContinuation
import tormevan.app.ui.screens.home.HomeViewModel

internal suspend fun SetNeverAskAgainPostNotificationPermissionCoroutine(model: HomeViewModel) {
    model.zoneRepository.dataStore.edit(SetNeverAskAgainPostNotificationContinuation(true, null) as suspend (MutablePreferences) -> Unit)
}
