/*
 * Declares storage for support screen items: observing them as a Flow, bulk inserting, deleting
 * per screen, and a replace built from delete then insert.
 */
package app.database.support

import kotlinx.coroutines.flow.Flow

interface SupportScreenRepository {

    fun observeScreenItems(
        screen: String,
        flow: String,
        createdAt: Long
    ): Flow<List<SupportScreenItemEntity>>

    suspend fun loadScreenItems(
        screen: String,
        items: List<SupportScreenItemEntity>
    )

    suspend fun insertScreenItems(items: List<SupportScreenItemEntity>)

    suspend fun deleteScreenItems(screen: String)

    suspend fun replaceScreenItems(
        screen: String,
        items: List<SupportScreenItemEntity>
    ) {
        // Deleting first keeps old rows for the screen from surviving beside the new list; an
        // empty list just clears the screen.
        deleteScreenItems(screen)
        insertScreenItems(items)
    }

    /**
     * The default replaceScreenItems as a static, the form in which Room's DAO code runs it inside a
     * transaction (SetItemsFunction).
     */
    object SupportScreenRepositoryDefaults {
        @JvmStatic
        suspend fun replaceScreenItems(dao: SupportScreenRepository, screen: String, items: List<SupportScreenItemEntity>) =
            dao.replaceScreenItems(screen, items)
    }
}
