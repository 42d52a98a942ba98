package app.taxi.ui

import x3.i0_2

class NewPlaceSupplier(
    private val onCreated: (i0_2) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        // Creates an empty text value and hands it to onCreated.
        onCreated(i0_2(null, 0L, 7))
    }
}
