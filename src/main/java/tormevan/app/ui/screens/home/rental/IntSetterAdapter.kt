package tormevan.app.ui.screens.home.rental

import f2.f1_2

class IntSetterAdapter(
    private val sliderState: f1_2,
) : (Int) -> Unit {
    /**
     * Passes the pixel value to the slider state unchanged.
     */
    override fun invoke(pixels: Int) {
        sliderState.m(pixels)
    }
}
