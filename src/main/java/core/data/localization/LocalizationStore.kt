package core.data.localization

import kotlinx.coroutines.flow.Flow

interface LocalizationStore {

    fun getLocalizationFlow(): Flow<Map<String, String>>

    suspend fun saveLocalizations(list: List<LocalizationItem>)

    suspend fun saveLocalizationsDefault(list: ArrayList<LocalizationItem>)

    object LocalizationStorePersistence {

        @JvmStatic
        suspend fun persistLocalizations(
            dao: LocalizationDao,
            localizationItems: List<LocalizationItem>
        ) {
            // Clearing first makes the saved list replace the old set instead of merging into it.
            dao.deleteAll()
            dao.saveLocalizations(localizationItems)
        }
    }
}
