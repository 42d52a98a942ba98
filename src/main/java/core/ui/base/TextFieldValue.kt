package core.ui.base

import java.io.Serializable

/**
 * A form field's text and its error: null is no error, any other value (an empty message too)
 * marks the field. Serializable, so a saved state handle keeps it.
 */
data class TextFieldValue(
    val text: String = "",
    val error: String? = null,
) : Serializable {
    val isError: Boolean get() = error != null

    fun isEmpty(): Boolean = text.isEmpty()
}
