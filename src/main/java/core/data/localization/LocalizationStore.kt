/*
 * Defines storage for localization items: a flow of stored items plus save, default-save and
 * delete-all operations.
 */
package core.data.localization

import kotlinx.coroutines.flow.Flow

interface LocalizationStore {

    fun getLocalizationFlow(): Flow<List<LocalizationItem>>

    suspend fun saveLocalizations(list: List<LocalizationItem>)

    suspend fun saveLocalizationsDefault(list: ArrayList<LocalizationItem>)

    suspend fun deleteAll()

    object LocalizationStorePersistence {

        @JvmStatic
        suspend fun persistLocalizations(
            dao: LocalizationStore,
            localizationItems: List<LocalizationItem>
        ) {
            // Deleting first means only the new items remain.
            dao.deleteAll()
            dao.saveLocalizations(localizationItems)
        }
    }
}
