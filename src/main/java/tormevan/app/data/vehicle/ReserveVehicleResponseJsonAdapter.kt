/*
 * Reads the reservation answer into a ReserveVehicleResponse by starting from the all-defaults
 * instance and copying in each key as it arrives, so any key left out keeps the data class's
 * default. Values are read straight from JsonReader calls. toJson writes all eight keys in the
 * same order as the options list.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNUSED_PARAMETER")
class ReserveVehicleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ReserveVehicleResponse>() {
    /**
     * The order here matters: selectName returns an index into this list, and the branches below
     * map index 0 to "message" through index 7 to "vehicle_nr".
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message", "needs_id_verification", "insufficient_balance", "needs_payment_method", "needs_card",
        "reservation_minutes", "user_verification_id", "vehicle_nr",
    )

    private fun JsonReader.nullableString(): String? = if (peek() == JsonReader.Token.NULL) nextNull() else nextString()

    override fun fromJson(reader: JsonReader): ReserveVehicleResponse {
        // This relies on every constructor parameter having a default. For
        // {"insufficient_balance": true} the result has that flag true, the other two flags false
        // and every nullable field null.
        var value = ReserveVehicleResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            value = when (reader.selectName(options)) {
                0 -> value.copy(a = reader.nullableString())
                // needs_id_verification and reservation_minutes peek for null because their fields
                // are nullable. insufficient_balance, needs_payment_method and needs_card use
                // plain nextBoolean, so a JSON null there throws.
                1 -> value.copy(b = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextBoolean())
                2 -> value.copy(c = reader.nextBoolean())
                3 -> value.copy(d = reader.nextBoolean())
                4 -> value.copy(e = reader.nextBoolean())
                5 -> value.copy(f = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextInt())
                6 -> value.copy(g = reader.nullableString())
                7 -> value.copy(h = reader.nullableString())
                else -> {
                    reader.skipName()
                    reader.skipValue()
                    // The skip branch must still yield value, because the result of the when is
                    // assigned back to it on every pass.
                    value
                }
            }
        }
        reader.endObject()
        return value
    }

    override fun toJson(writer: JsonWriter, value_: ReserveVehicleResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message").value(value_.a)
        writer.name("needs_id_verification").value(value_.b)
        writer.name("insufficient_balance").value(value_.c)
        writer.name("needs_payment_method").value(value_.d)
        writer.name("needs_card").value(value_.e)
        writer.name("reservation_minutes").value(value_.f)
        writer.name("user_verification_id").value(value_.g)
        writer.name("vehicle_nr").value(value_.h)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReserveVehicleResponse)"
}
