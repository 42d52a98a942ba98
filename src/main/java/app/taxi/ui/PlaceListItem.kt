package app.taxi.ui

import androidx.compose.ui.text.input.TextFieldValue
import java.util.UUID

data class PlaceListItem(val id: String, val textFieldValue: TextFieldValue) {

    /**
     * Each new item gets a random UUID, so items with equal text still keep distinct ids.
     */
    constructor(textFieldValue: TextFieldValue): this(UUID.randomUUID().toString(), textFieldValue)
}
