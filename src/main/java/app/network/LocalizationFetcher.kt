/*
 * Requests the localization for a language code and sends along the timestamp held in the
 * preferences source.
 */
package app.network

import app.data.preferences.AppPreferencesRepositoryBase
import core.data.localization.LocalizationRepository
import kotlinx.coroutines.flow.first
import tormevan.core.data.app.LocalizationResponse

class LocalizationFetcher(private val api: AppApi) : LocalizationRepository<AppPreferencesRepositoryBase<*>>() {

    override suspend fun fetchLocalization(code: String): LocalizationResponse {
        // source must be set, or !! throws; first() suspends until the preferences flow emits, and
        // a null timestamp becomes empty.
        return api.fetchLocalization(code, source!!.observe().first().localizationTimestamp.orEmpty())
    }
}
