package app.network

import app.localization.Clock
import core.data.localization.LocalizationRepository
import ec.w
import tormevan.core.data.app.LocalizationResponse

internal class LocalizationFetcher(private val api: AppApi) : LocalizationRepository<Clock>() {

    override suspend fun fetchLocalization(code: String): LocalizationResponse {
        // The stored lastUpdate is sent with each request, so this read happens before every
        // fetch.
        return api.fetchLocalization(code, source.data().w().lastUpdate)
    }
}
