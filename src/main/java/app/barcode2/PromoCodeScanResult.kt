package app.barcode2

import java.io.Serializable

/**
 * A promo code read by the scanner in its promo mode, handed back to the promo code screen under
 * "ScanCodeNavigationResult"; source tells the rider API how the code was entered.
 */
data class PromoCodeScanResult(
    @JvmField val code: String,
    @JvmField val source: String,
) : Serializable
