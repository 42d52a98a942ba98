/*
 * Serializable failure result handed back when the rental has ended.
 */
package app.startride

import java.io.Serializable

data class StartRideResultError(val error: String = "rental_ended"): Serializable
