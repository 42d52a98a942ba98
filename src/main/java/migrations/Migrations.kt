package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.squareup.moshi.Moshi
import tormevan.app.database.RiderAppDatabase_Impl

/**
 * One step from an older database version to the next. The tables only keep what the server
 * sends (translations, support screen items, zones), so a step drops them and creates the
 * current ones empty; the app fetches their content again.
 */
abstract class CacheMigration(startVersion: Int) : Migration(startVersion, startVersion + 1) {
    override fun migrate(db: SupportSQLiteDatabase) {
        for (table in listOf("Localization", "SupportScreenItemEntity", "ZoneEntity")) {
            db.execSQL("DROP TABLE IF EXISTS `$table`")
        }
        RiderAppDatabase_Impl.createEntityTables(db)
    }
}

class Migration1(val moshi: Moshi) : CacheMigration(1)
class Migration2(val moshi: Moshi) : CacheMigration(2)
class Migration3(val moshi: Moshi) : CacheMigration(3)
class Migration4(val moshi: Moshi) : CacheMigration(4)
class Migration5(val moshi: Moshi) : CacheMigration(5)
class Migration6(val moshi: Moshi) : CacheMigration(6)
