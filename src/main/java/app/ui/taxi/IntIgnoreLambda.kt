package app.ui.taxi

import kotlin.jvm.internal.Lambda

// No-op Int callback passed to TaxiRideContent in the preview.
object IntIgnoreLambda : Lambda<Unit>(1), (Any?) -> Unit {
    /**
     * The value is cast and converted only, so a non-number argument throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        (value as Number).toInt()
    }
}
