package tormevan.app.database

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import app.database.support.SupportScreenItemEntity
import app.database.support.SupportScreenRepository
import com.squareup.moshi.Moshi
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import tormevan.app.database.support.TypeData

/**
 * The support screen DAO as Room would generate it: one row per stored item, its data column as
 * JSON (the TypeData adapter), values always bound as parameters.
 */
class SupportScreenDao_Impl(private val database: RoomDatabase) : SupportScreenRepository {

    private val dataAdapter = Moshi.Builder().build().adapter(TypeData::class.java)

    override fun observeScreenItems(screen: String, flow: String, createdAt: Long): Flow<List<SupportScreenItemEntity>> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM SupportScreenItemEntity WHERE flow = ? AND language = ? AND createdAt >= ?", 3)
        query.bindString(1, screen)
        query.bindString(2, flow)
        query.bindLong(3, createdAt)
        return CoroutinesRoom.createFlow(database, false, arrayOf("SupportScreenItemEntity"), Callable {
            val cursor = database.query(query, null)
            try {
                val items = ArrayList<SupportScreenItemEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    val data = cursor.getString(cursor.getColumnIndexOrThrow("data"))
                    items.add(SupportScreenItemEntity(
                        cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("flow")),
                        cursor.getString(cursor.getColumnIndexOrThrow("title")),
                        cursor.getString(cursor.getColumnIndexOrThrow("icon")),
                        cursor.getString(cursor.getColumnIndexOrThrow("iconTint")),
                        cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        data?.let { dataAdapter.fromJson(it) },
                        cursor.getString(cursor.getColumnIndexOrThrow("language")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("createdAt")),
                    ))
                }
                items
            } finally {
                cursor.close()
            }
        })
    }

    // The screen's items are replaced in one transaction.
    override suspend fun loadScreenItems(screen: String, items: List<SupportScreenItemEntity>) {
        database.withTransaction {
            deleteScreenItems(screen)
            insertScreenItems(items)
        }
    }

    override suspend fun insertScreenItems(items: List<SupportScreenItemEntity>) {
        CoroutinesRoom.execute(database, true, Callable {
            val statement = database.compileStatement(
                "INSERT OR REPLACE INTO `SupportScreenItemEntity` (`id`,`flow`,`title`,`icon`,`iconTint`,`type`,`data`,`language`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?)")
            for (item in items) {
                statement.bindLong(1, item.id.toLong())
                statement.bindString(2, item.flow)
                statement.bindString(3, item.title)
                statement.bindString(4, item.icon)
                statement.bindString(5, item.iconTint)
                statement.bindString(6, item.type)
                if (item.data == null) statement.bindNull(7) else statement.bindString(7, dataAdapter.toJson(item.data))
                statement.bindString(8, item.language)
                statement.bindLong(9, item.createdAt)
                statement.executeInsert()
            }
        })
    }

    override suspend fun deleteScreenItems(screen: String) {
        CoroutinesRoom.execute(database, true, Callable {
            val statement = database.compileStatement("DELETE FROM SupportScreenItemEntity WHERE flow = ?")
            statement.bindString(1, screen)
            statement.executeUpdateDelete()
        })
    }
}
