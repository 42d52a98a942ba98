/*
 * Reads and writes BookVehicleResponseSuccess with Moshi. The rental and vehicle objects go to
 * adapters fetched from the Moshi instance when this adapter is created. Both keys are required,
 * so no mask or reflective constructor is involved.
 */
package tormevan.app.data.rent

import tormevan.app.data.vehicle.Vehicle
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookVehicleResponseSuccessJsonAdapter(moshi: Moshi) : JsonAdapter<BookVehicleResponseSuccess>() {

    private val options: JsonReader.Options = JsonReader.Options.of("rental", "vehicle")

    private val rentalAdapter: JsonAdapter<Rental> = moshi.adapter(
        Rental::class.java,
        emptySet(), "rental",
    )

    private val vehicleAdapter: JsonAdapter<Vehicle> = moshi.adapter(
        Vehicle::class.java,
        emptySet(), "vehicle",
    )

    /**
     * Unknown keys are skipped, so extra fields in the response do not break parsing.
     */
    override fun fromJson(reader: JsonReader): BookVehicleResponseSuccess? {
        var rental: Rental? = null
        var vehicle: Vehicle? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws at once rather than waiting for the
                // missing-key check.
                0 -> rental = rentalAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rental", "rental", reader)

                1 -> vehicle = vehicleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vehicle", "vehicle", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared throw here, after the whole object has been consumed. With
        // duplicate keys, the last value wins.
        return BookVehicleResponseSuccess(
            rental = rental ?: throw Util.missingProperty("rental", "rental", reader),
            vehicle = vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
        )
    }

    /**
     * Rejects a null value unless wrapped with nullSafe(), then writes both keys in order.
     */
    override fun toJson(writer: JsonWriter, value_: BookVehicleResponseSuccess?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rental")
        rentalAdapter.toJson(writer, value_.rental)
        writer.name("vehicle")
        vehicleAdapter.toJson(writer, value_.vehicle)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookVehicleResponseSuccess)"
}
