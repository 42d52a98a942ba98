package dialog

import java.io.Serializable

/**
 * A confirmation dialog's positive answer, handed back to the screen below it; it carries nothing.
 */
object DialogResult : Serializable {
    private fun readResolve(): Any = DialogResult
}
