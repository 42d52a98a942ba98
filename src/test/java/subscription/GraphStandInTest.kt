package subscription

import android.os.Looper
import java.net.ServerSocket
import java.net.URI
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf
import stubs.RiderApiStandIn

/**
 * Tests that run the app's own graph against the rider-API stand-in: the class's API address is
 * set before the application is made, and each test gets the stand-in afresh on it.
 */
abstract class GraphStandInTest {

    companion object {
        /** The app's graph reads the API's address when the application is made, before @Before. */
        @BeforeClass
        @JvmStatic
        fun address() {
            val url = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort } + "/api/v1/"
            System.setProperty("rider.api.url", url)
            System.setProperty("rider.payments.url", url)
        }
    }

    @Before
    fun server() {
        RiderApiStandIn.reset()
        RiderApiStandIn.start(URI(System.getProperty("rider.api.url")).port)
    }

    @After
    fun stop() {
        RiderApiStandIn.stop()
        RiderApiStandIn.reset()
    }

    /** What a test adds to runUntil's time-out message (such as the texts on screen). */
    protected open fun timeoutDetail(): String = ""

    /** Runs the main looper a frame at a time (the app's animations never let it idle) until [done]. */
    protected fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" + timeoutDetail() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
    }
}
