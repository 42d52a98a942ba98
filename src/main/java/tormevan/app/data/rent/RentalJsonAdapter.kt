/*
 * Converts a booking JSON object to Rental and back. fromJson gathers the seven keys into nullable
 * locals, then builds Rental in one constructor call and throws missingProperty for any required
 * key that never appeared. toJson writes all seven keys. One string adapter serves status, both
 * zone names and both dates, and the required keys enforce non-null at each call site.
 */
package tormevan.app.data.rent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [Rental]. The zone names may be absent or null; every other key is required.
 */
class RentalJsonAdapter(moshi: Moshi) : JsonAdapter<Rental>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status", "vehicle_id", "start_zone_name", "end_zone_name", "start_date", "end_date", "vehicle_model"
    )

    /**
     * Declared nullable so it can serve both the optional zone names and the required strings.
     * Nullness is checked where each key is read.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * Int::class.java is Kotlin's primitive int class, so vehicle_id uses Moshi's adapter for
     * primitive int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "vehicleId")

    private val vehicleModelAdapter: JsonAdapter<RentVehicleModel> =
        moshi.adapter(RentVehicleModel::class.java, emptySet(), "vehicleModel")

    override fun fromJson(reader: JsonReader): Rental {
        var status: String? = null
        var vehicleId: Int? = null
        var startZoneName: String? = null
        var endZoneName: String? = null
        var startDate: String? = null
        var endDate: String? = null
        var vehicleModel: RentVehicleModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // status is taken as any string; it is not checked against known statuses here.
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> vehicleId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vehicleId", "vehicle_id", reader)
                // An explicit null and an absent zone name both leave null.
                2 -> startZoneName = stringAdapter.fromJson(reader)
                3 -> endZoneName = stringAdapter.fromJson(reader)
                4 -> startDate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startDate", "start_date", reader)
                5 -> endDate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("endDate", "end_date", reader)
                6 -> vehicleModel = vehicleModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vehicleModel", "vehicle_model", reader)
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped name first, because selectName does not consume
                    // them.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The dates stay the raw strings from the JSON. No format is checked here, so a malformed
        // value reaches Rental unchanged.
        return Rental(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            vehicleId = vehicleId ?: throw Util.missingProperty("vehicleId", "vehicle_id", reader),
            startZoneName = startZoneName,
            endZoneName = endZoneName,
            startDate = startDate ?: throw Util.missingProperty("startDate", "start_date", reader),
            endDate = endDate ?: throw Util.missingProperty("endDate", "end_date", reader),
            vehicleModel = vehicleModel ?: throw Util.missingProperty("vehicleModel", "vehicle_model", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Rental?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("vehicle_id")
        intAdapter.toJson(writer, value_.vehicleId)
        writer.name("start_zone_name")
        // A null zone name goes to the same string adapter, and whether the key is emitted depends
        // on the writer's serializeNulls setting.
        stringAdapter.toJson(writer, value_.startZoneName)
        writer.name("end_zone_name")
        stringAdapter.toJson(writer, value_.endZoneName)
        writer.name("start_date")
        stringAdapter.toJson(writer, value_.startDate)
        writer.name("end_date")
        stringAdapter.toJson(writer, value_.endDate)
        writer.name("vehicle_model")
        vehicleModelAdapter.toJson(writer, value_.vehicleModel)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Rental)"
}
