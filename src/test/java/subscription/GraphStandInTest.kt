package subscription

import java.net.ServerSocket
import java.net.URI
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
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
}
