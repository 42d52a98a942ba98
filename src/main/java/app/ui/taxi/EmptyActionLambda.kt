package app.ui.taxi

import kotlin.jvm.internal.Lambda

// No-op action passed to TaxiRideContent in the preview.
object EmptyActionLambda : Lambda<Unit>(0), () -> Unit {
    /**
     * Ignores the call entirely so the preview has no side effects.
     */
    override fun invoke() {}
}
