package tormevan.app.ui.screens.home.taxi

import kotlinx.coroutines.delay

/**
 * 100 ms pause used before centering on the user.
 */
suspend fun delayBriefly() {
    delay(100L)
}
