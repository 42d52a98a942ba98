/*
 * Opens RiderAppDatabase through Room.databaseBuilder with a named file and closes it after each
 * test. Its localization store and zone cache are driven through suspend calls inside runBlocking.
 * The first test shows that a second save with an existing key overwrites that key's value and
 * keeps the other keys. The second test shows that a cache save drops the zones missing from the
 * newer list.
 */
package tormevan.app.database

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import core.data.localization.LocalizationItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tormevan.app.data.map.ZoneEntity
import tormevan.core.data.map.Area

/**
 * The app database opened the way the dependency graph opens it at start (Room.databaseBuilder on
 * RiderAppDatabase): the localization store keeps what is saved; the zone cache's save replaces the
 * stored zones.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RiderAppDatabaseTest {

    /**
     * A property initializer, so JUnit's new instance per test method gives each test its own
     * database object.
     */
    private val database = Room.databaseBuilder(
        RuntimeEnvironment.getApplication(), RiderAppDatabase::class.java, "app_data.db"
    ).build()

    @After
    fun close() = database.close()

    @Test
    fun localizationStoreKeepsSavedItems() = runBlocking {
        val store = database.localizationStore()
        store.saveLocalizations(listOf(LocalizationItem("home.title", "Ride"), LocalizationItem("home.scan", "Scan")))
        // Same key as above with a new value. The expected map has one entry per key, with Go
        // replacing Ride and home.scan left as it was.
        store.saveLocalizations(listOf(LocalizationItem("home.title", "Go")))
        val items = store.getLocalizationFlow().first().associate { it.key to it.value }
        assertEquals(mapOf("home.title" to "Go", "home.scan" to "Scan"), items)
    }

    @Test
    fun zoneCacheSaveReplacesStoredZones() = runBlocking {
        // Only the id differs between zones, so the id list alone shows which save the stored rows
        // came from.
        fun zone(id: String) = ZoneEntity(id, "parking", Area(listOf(listOf(listOf(24.1, 56.9))), "Polygon"),
            null, 1, listOf("scooter"), listOf(listOf(0, 86400)), "Europe/Riga")
        val cache = database.cacheDao()
        cache.save(arrayListOf(zone("a"), zone("b")))
        cache.save(arrayListOf(zone("c")))
        val zones = cache.load()
        assertEquals(listOf("c"), zones.map { it.id })
        // The triple-nested coordinate list comes back unchanged, so the Area is stored and read
        // back whole.
        assertEquals(listOf(listOf(listOf(24.1, 56.9))), zones.single().area.coordinates)
    }
}
