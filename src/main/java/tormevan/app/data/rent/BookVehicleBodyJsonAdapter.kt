/*
 * Converts BookVehicleBody to and from JSON with Moshi. Six of the seven keys are required.
 * fromJson stores each in a nullable local and throws unexpectedNull the moment one arrives as
 * JSON null. After the object closes, it throws missingProperty for any required key that never
 * arrived. payment_method_id is the exception and accepts null or absence alike. toJson writes all
 * seven keys in the declared order.
 */
package tormevan.app.data.rent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class BookVehicleBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BookVehicleBody>() {
    /**
     * Each name's index is the selectName result that the when branches in fromJson rely on, so
     * the names and branches must stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pick_up_location",
        "return_location", "pick_up_date", "return_date", "vehicle_model", "addons",
        "payment_method_id")

    /**
     * This adapter is shared by the two zone ids and the vehicle model id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "startZoneId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "pickupDate")

    /**
     * Int::class.javaObjectType gives the boxed Integer class, because a parameterized list type
     * cannot use the primitive int.
     */
    private val addonsAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, Int::class.javaObjectType),
            emptySet(), "addons")

    /**
     * This is kept apart from stringAdapter because the property is nullable, so a null from it is
     * stored rather than rejected.
     */
    private val paymentMethodIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "paymentMethodId")

    /**
     * Unknown keys are skipped, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): BookVehicleBody {
        var startZoneId: Int? = null
        var endZoneId: Int? = null
        var pickupDate: String? = null
        var returnDate: String? = null
        var vehicleModelId: Int? = null
        var addons: List<Int>? = null
        var paymentMethodId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    startZoneId = intAdapter.fromJson(reader)
                    if (startZoneId == null) {
                        throw Util.unexpectedNull("startZoneId",
                            "pick_up_location", reader)
                    }
                }
                1 -> {
                    endZoneId = intAdapter.fromJson(reader)
                    if (endZoneId == null) {
                        throw Util.unexpectedNull("endZoneId",
                            "return_location", reader)
                    }
                }
                2 -> {
                    pickupDate = stringAdapter.fromJson(reader)
                    if (pickupDate == null) {
                        throw Util.unexpectedNull("pickupDate",
                            "pick_up_date", reader)
                    }
                }
                3 -> {
                    returnDate = stringAdapter.fromJson(reader)
                    if (returnDate == null) {
                        throw Util.unexpectedNull("returnDate",
                            "return_date", reader)
                    }
                }
                4 -> {
                    vehicleModelId = intAdapter.fromJson(reader)
                    if (vehicleModelId == null) {
                        throw Util.unexpectedNull("vehicleModelId",
                            "vehicle_model", reader)
                    }
                }
                5 -> {
                    addons = addonsAdapter.fromJson(reader)
                    // Only a null list is rejected here; an empty list [] is accepted.
                    if (addons == null) {
                        throw Util.unexpectedNull("addons", "addons",
                            reader)
                    }
                }
                // There is no null check, so a JSON null and an absent key both leave
                // paymentMethodId null.
                6 -> paymentMethodId = paymentMethodIdAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The arguments are checked in order, so when several keys are missing the error names the
        // first one, e.g. startZoneId before vehicleModelId.
        return BookVehicleBody(
            startZoneId = startZoneId ?: throw Util.missingProperty("startZoneId",
                "pick_up_location", reader),
            endZoneId = endZoneId ?: throw Util.missingProperty("endZoneId",
                "return_location", reader),
            pickupDate = pickupDate ?: throw Util.missingProperty("pickupDate",
                "pick_up_date", reader),
            returnDate = returnDate ?: throw Util.missingProperty("returnDate",
                "return_date", reader),
            vehicleModelId = vehicleModelId ?: throw Util.missingProperty("vehicleModelId",
                "vehicle_model", reader),
            addons = addons ?: throw Util.missingProperty("addons", "addons",
                reader),
            paymentMethodId = paymentMethodId)
    }

    /**
     * The value itself must not be null, but paymentMethodId goes through its nullable adapter, so
     * a null id is passed to the writer as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: BookVehicleBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pick_up_location")
        intAdapter.toJson(writer, value.startZoneId)
        writer.name("return_location")
        intAdapter.toJson(writer, value.endZoneId)
        writer.name("pick_up_date")
        stringAdapter.toJson(writer, value.pickupDate)
        writer.name("return_date")
        stringAdapter.toJson(writer, value.returnDate)
        writer.name("vehicle_model")
        intAdapter.toJson(writer, value.vehicleModelId)
        writer.name("addons")
        addonsAdapter.toJson(writer, value.addons)
        writer.name("payment_method_id")
        paymentMethodIdAdapter.toJson(writer, value.paymentMethodId)
        writer.endObject()
    }

    /**
     * Capacity 37 is 21 for the prefix, 15 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("BookVehicleBody").append(')')
    }
}
