/*
 * Converts the current-rides answer between JSON and RideResponse. Each of the five keys has its
 * own delegate adapter, obtained from Moshi at construction. fromJson starts from RideResponse()
 * and copies in each key it finds, so missing keys keep their defaults. toJson writes all five
 * keys in declaration order.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** Reads and writes [RideResponse]. A missing key keeps its default. */
class RideResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RideResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("vehicles", "addons", "reserved_count", "insufficient_funds", "required_amount")

    private val vehicles: JsonAdapter<List<Vehicle>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Vehicle::class.java), emptySet(), "vehicles")
    private val addons: JsonAdapter<List<Addon>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Addon::class.java), emptySet(), "addons")
    /**
     * javaPrimitiveType gives int and boolean, whose Moshi adapters do not accept a JSON null. The
     * nullable Long uses the boxed class, whose adapter returns null for a JSON null.
     */
    private val int: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "reservedCount")
    private val boolean: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "insufficientFunds")
    private val nullableLong: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "requiredAmount")

    override fun fromJson(reader: JsonReader): RideResponse {
        // Traced defaults: {} gives no vehicles, no addons, reservedCount 1, insufficientFunds
        // false and requiredAmount null. {"reserved_count": 3} changes only the count, to 3.
        var value = RideResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            value = when (reader.selectName(options)) {
                0 -> value.copy(vehicles = vehicles.fromJson(reader) ?: throw Util.unexpectedNull("vehicles", "vehicles", reader))
                1 -> value.copy(addons = addons.fromJson(reader) ?: throw Util.unexpectedNull("addons", "addons", reader))
                // An explicit null for reserved_count or insufficient_funds fails instead of
                // falling back to the default, since neither field type is nullable.
                2 -> value.copy(reservedCount = int.fromJson(reader)
                    ?: throw Util.unexpectedNull("reservedCount", "reserved_count", reader))
                3 -> value.copy(insufficientFunds = boolean.fromJson(reader)
                    ?: throw Util.unexpectedNull("insufficientFunds", "insufficient_funds", reader))
                // required_amount is the only key here that accepts null, which leaves
                // requiredAmount null just as if the key were absent.
                4 -> value.copy(requiredAmount = nullableLong.fromJson(reader))
                else -> {
                    // Unknown keys are skipped, name and value, and the unchanged value is carried
                    // forward.
                    reader.skipName()
                    reader.skipValue()
                    value
                }
            }
        }
        reader.endObject()
        return value
    }

    override fun toJson(writer: JsonWriter, value_: RideResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehicles"); vehicles.toJson(writer, value_.vehicles)
        writer.name("addons"); addons.toJson(writer, value_.addons)
        writer.name("reserved_count"); int.toJson(writer, value_.reservedCount)
        writer.name("insufficient_funds"); boolean.toJson(writer, value_.insufficientFunds)
        writer.name("required_amount"); nullableLong.toJson(writer, value_.requiredAmount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RideResponse)"
}
