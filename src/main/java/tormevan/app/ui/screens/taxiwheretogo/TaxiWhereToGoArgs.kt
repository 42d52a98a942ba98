/*
 * Carries the maxExtraWaypoints limit decoded for the where-to-go screen.
 */
package tormevan.app.ui.screens.taxiwheretogo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxiWhereToGoArgs(
	val maxExtraWaypoints: Int
)
