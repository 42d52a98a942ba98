/*
 * Wraps a nullable scheduled-ride string in a Serializable data class, which gives value equality
 * and Java serialization.
 */
package app.ui.taxicancel

import java.io.Serializable

internal data class TaxiCancelScheduledRideResult(
    val scheduledRideInfo: String?,
) : Serializable
