/*
 * Its only method always throws, so callers never receive a value from it.
 */
package tormevan.app.ui.screens.home.sharing

class ReloadZonesAction {
    suspend fun reloadZones(): Nothing {
        throw Exception("reloadZones")
    }
}
