/*
 * Sets up the rider app's Room database. The open helper creates, drops and opens three entity
 * tables plus Room's master table, the invalidation tracker watches the same three tables, and
 * three accessors each build their DAO once. Room calls createOpenHelper and
 * createInvalidationTracker while the database is built. onOpen then records the open connection
 * and starts the tracker before any registered callback runs. The DAOs receive this database and
 * run their queries through it, so their observed queries rely on the tracker knowing each table
 * name.
 */
package tormevan.app.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.support.ServiceModule;
import app.database.support.SupportScreenRepository;
import app.zone.ShareRepository;
import core.data.localization.LocalizationDao_Impl;
import core.data.localization.LocalizationStore;

/**
 * The database Room builds for RiderAppDatabase (written the way Room's annotation processor
 * writes it, since no processor runs here): the open helper creates the tables of the entities the
 * DAOs use, and each DAO accessor hands out one lazily built implementation.
 */
public final class RiderAppDatabase_Impl extends RiderAppDatabase {
    // Six migrations (Migration1 to Migration6) lead up to this version.
    private static final int VERSION = 7;

    /**
     * These DAO fields are volatile so that a DAO published inside an accessor's synchronized
     * block is seen by threads reading it on the unlocked fast path.
     */
    private volatile LocalizationStore _localizationStore;

    private volatile SupportScreenRepository _supportScreenRepository;

    private volatile ShareRepository _shareRepository;

    /** The entity tables of this version; the migrations from older versions create them too. */
    public static void createEntityTables(SupportSQLiteDatabase _db) {
        // Every statement uses IF NOT EXISTS, so calling this on a database that already holds a
        // table leaves that table and its rows unchanged.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Localization` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SupportScreenItemEntity` (`id` INTEGER NOT NULL, `flow` TEXT NOT NULL, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `iconTint` TEXT NOT NULL, `type` TEXT NOT NULL, `data` TEXT, `language` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`, `flow`, `language`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ZoneEntity` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `area` TEXT NOT NULL, `color` TEXT, `priority` INTEGER NOT NULL, `vehicleTypes` TEXT NOT NULL, `workHours` TEXT NOT NULL, `timezone` TEXT NOT NULL, `badge` TEXT, `data` TEXT, `parkingLimits` TEXT, PRIMARY KEY(`id`))");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                createEntityTables(_db);
                // Room compares the identity hash stored in this row with the hashes passed to
                // RoomOpenHelper below when it opens the database, so this literal and the two
                // constructor arguments must stay equal.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'rider-app-database-7')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Reached when Room falls back to a destructive migration. The registered
                // callbacks hear of it only after all three tables are gone.
                _db.execSQL("DROP TABLE IF EXISTS `Localization`");
                _db.execSQL("DROP TABLE IF EXISTS `SupportScreenItemEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `ZoneEntity`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the tracker initialised before the callbacks run, so a
                // callback's onOpen can already query and be observed.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(_db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Accepts whatever schema it finds, so an opened database is not compared against
                // the tables above.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "rider-app-database-7", "rider-app-database-7");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Table names here must match exactly. A Flow over ZoneEntity is refreshed after writes
        // only because ZoneEntity is listed.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Localization", "SupportScreenItemEntity", "ZoneEntity");
    }

    @Override
    public void clearAllTables() {
        // Must be called off the main thread, because it runs blocking writes. The three deletes
        // commit together or not at all.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Localization`");
            _db.execSQL("DELETE FROM `SupportScreenItemEntity`");
            _db.execSQL("DELETE FROM `ZoneEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves the deletions into the main
            // file. VACUUM, which SQLite refuses inside a transaction, runs only when no outer
            // transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // None of the three DAOs needs a Room type converter, and the zone DAO turns its
        // structured columns into JSON itself.
        _typeConvertersMap.put(LocalizationStore.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(SupportScreenRepository.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ShareRepository.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migrations exist, so this spec set and the migration list below are both empty.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return new ArrayList<Migration>();
    }

    @Override
    public LocalizationStore localizationStore() {
        // Double-checked locking: the unlocked read returns an existing DAO, and the second check
        // inside the lock stops two racing threads from each building one. The other two accessors
        // follow the same pattern.
        if (_localizationStore != null) {
            return _localizationStore;
        }
        synchronized (this) {
            if (_localizationStore == null) {
                _localizationStore = new LocalizationDao_Impl(this);
            }
            return _localizationStore;
        }
    }

    @Override
    public SupportScreenRepository riderDao() {
        if (_supportScreenRepository != null) {
            return _supportScreenRepository;
        }
        synchronized (this) {
            if (_supportScreenRepository == null) {
                _supportScreenRepository = new ServiceModule(this);
            }
            return _supportScreenRepository;
        }
    }

    @Override
    public ShareRepository cacheDao() {
        if (_shareRepository != null) {
            return _shareRepository;
        }
        synchronized (this) {
            if (_shareRepository == null) {
                _shareRepository = new ZoneDao_Impl(this);
            }
            return _shareRepository;
        }
    }
}
