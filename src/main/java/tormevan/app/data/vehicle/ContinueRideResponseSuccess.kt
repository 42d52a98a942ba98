package tormevan.app.data.vehicle

import app.vehicle.model.ContinueRideResponse
import com.squareup.moshi.JsonClass

/**
 * The paused ride goes on. Callers only test for this type; the body's keys are not read.
 */
@JsonClass(generateAdapter = true)
class ContinueRideResponseSuccess : ContinueRideResponse
