/*
 * Carries the chosen option's id back from the selection dialog; it is Serializable so it can be
 * passed as a navigation result value.
 */
package selection.ui

import java.io.Serializable

data class SelectionResult(val id: String) : Serializable
