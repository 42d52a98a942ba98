package app.taxi.ui

import x3.i0_2
import java.util.UUID

data class PlaceListItem(val id: String, val textFieldValue: i0_2) {

    /**
     * Each new item gets a random UUID, so items with equal text still keep distinct ids.
     */
    constructor(textFieldValue: i0_2): this(UUID.randomUUID().toString(), textFieldValue)
}
