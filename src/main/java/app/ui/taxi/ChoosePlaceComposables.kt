/*
 * Holds two composable lambdas, each built once through n2.b_2.c from a fixed integer key, an
 * anonymous lambda and false. The first takes a p1.e1_2 scope plus composer and change bits and
 * emits one p1.i_2.a call. The second renders TaxiRideContent with fixed preview values and the
 * no-op callback objects. Both follow the same guard: they render unless the masked change bits
 * hit one exact value and composer.s() also agrees, in which case they call composer.y() instead.
 */
package app.ui.taxi

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import preview.PreviewData
import tormevan.app.data.map.Coordinates
import tormevan.app.data.taxi.Driver
import tormevan.app.data.taxi.RideStatus

// Composable lambda singletons for the taxi screens, including a preview of the ride content.
internal object ChoosePlaceComposables {

    val placeholderComposable: n2.a_2 =
        n2.b_2.c(
            1335688629,
            object : Lambda<Unit>(3), (p1.e1_2, Composer, Int) -> Unit {
                override fun invoke(scope: p1.e1_2, composer: Composer, changed: Int) {
                    // Only bits 0x51 are tested: changed = 16 gives 16 and 0x51 = 16, so
                    // composer.s() decides; changed = 17 gives 17, so it renders without asking.
                    if ((changed and 0x51) != 16 || !composer.s()) {
                        // The layout value is passed with 6 as its change bits.
                        p1.i_2.a(
                            androidx.compose.foundation.layout.i_2.c,
                            composer,
                            6,
                        )
                    } else {
                        composer.y()
                    }
                }
            },
            false,
        )

    /**
     * Private and not read anywhere else in this object.
     */
    private val DriverPreviewLambda: n2.a_2 =
        n2.b_2.c(
            -698693327,
            object : Lambda<Unit>(2), (Composer, Int) -> Unit {
                override fun invoke(composer: Composer, changed: Int) {
                    // Here the mask is 0xb: changed = 2 leaves 2 and defers to composer.s(), while
                    // changed = 3 leaves 3 and renders at once.
                    if ((changed and 0xb) != 2 || !composer.s()) {
                        // The driver carries zero coordinates and two empty trailing strings, and
                        // changed is a fixed constant.
                        TaxiRideContent(
                            localization = PreviewData.localization,
                            resIdToCancel = IntIgnoreLambda,
                            status = RideStatus.RideAccepted,
                            etaLabel = "5 min",
                            driver =
                                Driver(
                                    "Bob",
                                    "LV-1234",
                                    "Tesla model 3",
                                    "000000",
                                    "12345678",
                                    Coordinates(0.0, 0.0),
                                    "",
                                    "",
                                ),
                            fromAddress = "Elizabetes street 1",
                            toAddress = "Elizabetes street 99",
                            onOpenChooseAddress = EmptyActionLambda,
                            onFindDriver = NoOpLambda,
                            onCancel = NoOpAction,
                            composer = composer,
                            changed = 920358328,
                        )
                    } else {
                        composer.y()
                    }
                }
            },
            false,
        )
}
