package app.barcode2

import java.io.Serializable

/**
 * A vehicle code read from the camera or typed in, handed back to the screen that opened the
 * scanner under "ScanCodeNavigationResult"; startRide tells whether the ride should start at once.
 */
data class BarcodeResult(
    @JvmField val code: String,
    @JvmField val startRide: Boolean,
) : Serializable
