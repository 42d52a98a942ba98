/*
 * Carries one control-flow string, with a Moshi-generated JSON adapter.
 */
package tormevan.app.ui.screens.tutorial

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TutorialArgs(val controlFlow: String)
