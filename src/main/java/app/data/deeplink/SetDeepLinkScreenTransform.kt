package app.data.deeplink

import androidx.datastore.preferences.core.MutablePreferences
import base.ApiCache

/** The edit that stores [screen] as the screen a push or link opens next ("" when handled). */
class SetDeepLinkScreenTransform(private val screen: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[ApiCache.DEEP_LINK_SCREEN] = screen
    }
}
