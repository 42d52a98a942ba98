/*
 * Checks that MapRepository fetches a fleet's zones from RiderApiStandIn and stores them in the
 * Room cache that zones() reads back. Each repository gets its own DataStore file holding the
 * fleet id, a signed-in Retrofit and the shared database, which is closed after the test. A known
 * fleet gives one cached zone per kind along with the version string. An unknown fleet makes
 * refreshZones throw and leaves the cache empty.
 */
package app.zone

import account.DeleteAccountUseCase
import analytics.Analytics
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import app.navigation.Navigator
import com.squareup.moshi.Moshi
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.AppPreferencesRepository
import stubs.RiderApiStandIn
import subscription.StandInSession
import tormevan.app.database.RiderAppDatabase
import user.repository.UserRepositoryImpl
import user.repository.UserService

/**
 * The map's zones: the rider's fleet zones that the API stand-in holds land in the zone cache the
 * map draws from, each kind under its own name, with the version the API gave.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MapRepositoryTest {
    private val navigator = Navigator()
    /**
     * Built when the test instance is created, so each test opens its own handle on map_zones.db,
     * and stop closes it.
     */
    private val database = Room.databaseBuilder(
        RuntimeEnvironment.getApplication(), RiderAppDatabase::class.java, "map_zones.db",
    ).build()

    @Before
    fun start() {
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        // The API's base URL is published as the rider.api.url system property before any
        // repository is built.
        System.setProperty("rider.api.url", RiderApiStandIn.baseUrl())
    }

    @After
    fun stop() {
        database.close()
        RiderApiStandIn.stop()
    }

    private fun repository(fleetId: Int): MapRepository {
        // A new temp directory on each call gives each repository its own preferences file, so one
        // fleet id cannot carry over into another repository.
        val dir = Files.createTempDirectory("prefs").toFile()
        val preferences = AppPreferencesRepository().apply {
            dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        }
        // The fleet id is stored before the user and map repositories are built on these
        // preferences.
        runBlocking { preferences.setFleetId(fleetId) }
        val retrofit = StandInSession.signedInRetrofit()
        val users = UserRepositoryImpl(
            RuntimeEnvironment.getApplication(), retrofit.create(UserService::class.java), preferences,
            Analytics.getInstance(), Moshi.Builder().build(), navigator, Dispatchers.IO,
        )
        // Here DeleteAccountUseCase gets the real users repository.
        return MapRepository(
            retrofit.create(ZonesApi::class.java), users, database.cacheDao(),
            DeleteAccountUseCase(users, navigator), Dispatchers.IO,
        )
    }

    @Test
    fun theFleetsZonesLandInTheMapsZoneCache() = runBlocking {
        val map = repository(1)
        map.refreshZones()
        // Keyed by id, so each kind can be looked up by name; an id joins the kind and a number,
        // as in ParkZone-11.
        val zones = map.zones().first().associateBy { it.id }
        assertEquals(setOf("ParkZone-11", "NoGoZone-12", "SpeedLimitZone-13"), zones.keys)
        assertEquals("15", zones.getValue("SpeedLimitZone-13").data)
        assertEquals(listOf("SCOOTER"), zones.getValue("ParkZone-11").vehicleTypes)
        // The version is read back from the map repository's preferences, not from the zone rows.
        assertEquals("fleet1-11-12-13", map.preferences.observe().first().version)
    }

    @Test
    fun anUnknownFleetLeavesTheCacheEmpty() = runBlocking {
        val map = repository(99)
        // runCatching keeps the failure from ending the test, so the cache can still be checked
        // afterwards.
        val failed = runCatching { map.refreshZones() }
        assertTrue(failed.isFailure)
        assertEquals(emptyList<Any>(), map.zones().first())
    }
}
