/*
 * Caches zones in the ZoneEntity table, one row per zone id. Writes turn each zone's area, vehicle
 * types, work hours, badge and parking limits into JSON text with Moshi adapters and bind them as
 * statement parameters. readAll parses them back row by row, for both the one-shot load and the
 * observed Flow. save replaces the whole table in one Room transaction by deleting every row and
 * then calling insert.
 */
package tormevan.app.database

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import app.zone.ShareRepository
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import tormevan.app.data.map.ParkingLimit
import tormevan.app.data.map.ZoneEntity
import tormevan.core.data.map.Area
import tormevan.core.data.map.ZoneBadge

/**
 * The zone cache DAO as Room would generate it: one row per zone, its structured fields stored as
 * JSON (the models' Moshi adapters), values always bound as parameters.
 */
class ZoneDao_Impl(private val database: RoomDatabase) : ShareRepository {

    private val moshi = Moshi.Builder().build()
    private val areaAdapter = moshi.adapter(Area::class.java)
    private val badgeAdapter = moshi.adapter(ZoneBadge::class.java)
    private val stringsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java))
    /**
     * Work hours are stored as nested JSON arrays. A list holding the single pair 8 and 20 becomes
     * the text [[8,20]] and reads back as the same list.
     */
    private val hoursAdapter: JsonAdapter<List<List<Int>>> = moshi.adapter(Types.newParameterizedType(
        List::class.java, Types.newParameterizedType(List::class.java, Integer::class.java)))
    private val limitsAdapter: JsonAdapter<List<ParkingLimit>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ParkingLimit::class.java))

    /**
     * The non-null assertions rely on the table's NOT NULL columns, while color, badge, data and
     * parkingLimits may be NULL and come back as null. The cursor is closed in finally even if a
     * column is missing or a JSON value fails to parse.
     */
    private fun readAll(query: RoomSQLiteQuery): List<ZoneEntity> {
        val cursor = database.query(query, null)
        try {
            val zones = ArrayList<ZoneEntity>(cursor.count)
            while (cursor.moveToNext()) {
                // Looks the column up by name on each call, so the mapping does not depend on the
                // column order of SELECT *.
                fun text(column: String): String? = cursor.getColumnIndexOrThrow(column).let { if (cursor.isNull(it)) null else cursor.getString(it) }
                zones.add(ZoneEntity(
                    text("id")!!,
                    text("type")!!,
                    areaAdapter.fromJson(text("area")!!)!!,
                    text("color"),
                    cursor.getInt(cursor.getColumnIndexOrThrow("priority")),
                    stringsAdapter.fromJson(text("vehicleTypes")!!)!!,
                    hoursAdapter.fromJson(text("workHours")!!)!!,
                    text("timezone")!!,
                    text("badge")?.let { badgeAdapter.fromJson(it) },
                    text("data"),
                    text("parkingLimits")?.let { limitsAdapter.fromJson(it) },
                ))
            }
            return zones
        } finally {
            cursor.close()
        }
    }

    override fun zonesFlow(): Flow<List<ZoneEntity>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ZoneEntity", 0)
        // The flow re-runs readAll whenever Room's invalidation tracker reports a change to
        // ZoneEntity, emitting a fresh list each time.
        return CoroutinesRoom.createFlow(database, false, arrayOf("ZoneEntity"), Callable { readAll(query) })
    }

    override suspend fun load(): List<ZoneEntity> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ZoneEntity", 0)
        return CoroutinesRoom.execute(database, false, Callable { readAll(query) })
    }

    // The stored zones are replaced by the given ones in one transaction.
    override suspend fun save(zones: ArrayList<ZoneEntity>) {
        // Inside the transaction the delete and the inserts commit together, so readers and the
        // observed flow never see the emptied table between them.
        database.withTransaction {
            CoroutinesRoom.execute(database, true, Callable { database.compileStatement("DELETE FROM ZoneEntity").use { it.executeUpdateDelete() } })
            insert(zones)
        }
    }

    override suspend fun insert(zones: List<ZoneEntity>) {
        CoroutinesRoom.execute(database, true, Callable {
            val statement = database.compileStatement(
                "INSERT OR REPLACE INTO `ZoneEntity` (`id`,`type`,`area`,`color`,`priority`,`vehicleTypes`,`workHours`,`timezone`,`badge`,`data`,`parkingLimits`) VALUES (?,?,?,?,?,?,?,?,?,?,?)")
            try {
            // One compiled statement serves every zone, and all eleven parameters are bound on
            // every pass, nulls included, so no value from the previous zone is left behind. OR
            // REPLACE means a repeated id keeps the last zone given.
            for (zone in zones) {
                statement.bindString(1, zone.id)
                statement.bindString(2, zone.type)
                statement.bindString(3, areaAdapter.toJson(zone.area))
                if (zone.color == null) statement.bindNull(4) else statement.bindString(4, zone.color)
                statement.bindLong(5, zone.priority.toLong())
                statement.bindString(6, stringsAdapter.toJson(zone.vehicleTypes))
                statement.bindString(7, hoursAdapter.toJson(zone.workHours))
                statement.bindString(8, zone.timezone)
                if (zone.badge == null) statement.bindNull(9) else statement.bindString(9, badgeAdapter.toJson(zone.badge))
                if (zone.data == null) statement.bindNull(10) else statement.bindString(10, zone.data)
                if (zone.parkingLimits == null) statement.bindNull(11) else statement.bindString(11, limitsAdapter.toJson(zone.parkingLimits))
                statement.executeInsert()
            }
            } finally {
                statement.close()
            }
        })
    }
}
