package app.database.support

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.squareup.moshi.Moshi
import converters.TypeDataConverter
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import tormevan.app.database.support.TypeData

/**
 * The support screen DAO as Room would generate it, under the name its callables beside it use:
 * one row per stored item, its data column as JSON (the TypeData adapter), values always bound as
 * parameters. The writes run through those callables (SetItemsCallable, UpdateByIdCallable) and
 * the screen's replace through SetItemsFunction, in one transaction; the reads through
 * QueryItemsCallable.
 */
class ServiceModule(@JvmField val database: RoomDatabase) : SupportScreenRepository {

    /** The data column's converter; QueryItemsCallable reads it, fetching it from the database when unset. */
    @JvmField
    var typeDataAdapter: TypeDataConverter? = TypeDataConverter(Moshi.Builder().build())

    private val dataAdapter = typeDataAdapter!!.moshi.adapter(TypeData::class.java)

    /** Inserts or replaces a row per item. */
    @JvmField
    val insertionAdapter = object : EntityInsertionAdapter<SupportScreenItemEntity>(database) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `SupportScreenItemEntity` (`id`,`flow`,`title`,`icon`,`iconTint`,`type`,`data`,`language`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement?, entity: SupportScreenItemEntity) = with(statement!!) {
            bindLong(1, entity.id.toLong())
            bindString(2, entity.flow)
            bindString(3, entity.title)
            bindString(4, entity.icon)
            bindString(5, entity.iconTint)
            bindString(6, entity.type)
            if (entity.data == null) bindNull(7) else bindString(7, dataAdapter.toJson(entity.data))
            bindString(8, entity.language)
            bindLong(9, entity.createdAt)
        }
    }

    /** Deletes the rows of one screen, bound as its only parameter. */
    @JvmField
    val statementCache = object : SharedSQLiteStatement(database) {
        override fun createQuery() = "DELETE FROM SupportScreenItemEntity WHERE flow = ?"
    }

    @Suppress("UNCHECKED_CAST")
    override fun observeScreenItems(screen: String, flow: String, createdAt: Long): Flow<List<SupportScreenItemEntity>> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM SupportScreenItemEntity WHERE flow = ? AND language = ? AND createdAt >= ?", 3)
        query.bindString(1, screen)
        query.bindString(2, flow)
        query.bindLong(3, createdAt)
        return CoroutinesRoom.createFlow(database, false, arrayOf("SupportScreenItemEntity"), QueryItemsCallable(this, query))
            as Flow<List<SupportScreenItemEntity>>
    }

    // The screen's items are replaced in one transaction.
    override suspend fun loadScreenItems(screen: String, items: List<SupportScreenItemEntity>) {
        database.withTransaction {
            suspendCoroutineUninterceptedOrReturn<Any?> { SetItemsFunction(this, screen, ArrayList(items)).invoke(it) }
        }
    }

    override suspend fun insertScreenItems(items: List<SupportScreenItemEntity>) {
        CoroutinesRoom.execute(database, true, SetItemsCallable(this, items))
    }

    override suspend fun deleteScreenItems(screen: String) {
        CoroutinesRoom.execute(database, true, UpdateByIdCallable(this, screen))
    }
}
