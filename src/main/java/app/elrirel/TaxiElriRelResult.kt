/*
 * Serializable result with optional scheduled ride info; null carries no info.
 */
package app.elrirel

import java.io.Serializable

data class TaxiElriRelResult(val scheduledRideInfo: String?): Serializable
