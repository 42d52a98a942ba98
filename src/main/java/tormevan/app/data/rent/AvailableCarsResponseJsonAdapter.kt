/*
 * Converts AvailableCarsResponse to and from JSON with Moshi. vehicle_models is optional and
 * tracked with a bit mask, while localized_title is required and tracked by a nullable local. An
 * explicit null for either key throws. When the list key was read, the primary constructor is
 * used; otherwise a cached reflective constructor fills in the empty-list default.
 */
package tormevan.app.data.rent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class AvailableCarsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AvailableCarsResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("vehicle_models", "localized_title")

    /**
     * Element conversion is handed to whatever adapter the Moshi instance supplies for
     * RentVehicleModel.
     */
    private val listAdapter: JsonAdapter<List<RentVehicleModel>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, RentVehicleModel::class.java),
            emptySet(), "cars")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    // Synthetic constructor that fills in the default values, looked up once.
    @Volatile
    private var constructorRef: Constructor<AvailableCarsResponse>? = null

    override fun fromJson(reader: JsonReader): AvailableCarsResponse {
        var cars: List<RentVehicleModel>? = null
        var title: String? = null
        // A bit stays set for every defaulted property that was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cars = listAdapter.fromJson(reader)
                    if (cars == null) {
                        throw Util.unexpectedNull("cars", "vehicle_models",
                            reader)
                    }
                    // Only the list has a default, so only bit 0 is ever cleared; title needs no
                    // bit.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title",
                            "localized_title", reader)
                    }
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, which happens only after the null check above, so cars is
        // non-null here.
        if (mask0 == -2) {
            return AvailableCarsResponse(
                cars = cars!!,
                title = title ?: throw Util.missingProperty("title", "localized_title", reader))
        }
        // This path runs when vehicle_models was absent and mask0 is still -1, so the constructor
        // supplies the empty list. The title is checked in the argument list either way, so a
        // missing title still throws. Example: {"localized_title":"Cars"} yields an empty cars
        // list.
        val localConstructor = constructorRef
            ?: AvailableCarsResponse::class.java.getDeclaredConstructor(List::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
        return localConstructor.newInstance(
            cars,
            title ?: throw Util.missingProperty("title", "localized_title", reader),
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value: AvailableCarsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehicle_models")
        listAdapter.toJson(writer, value.cars)
        writer.name("localized_title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    /**
     * Capacity 43 is 21 for the prefix, 21 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AvailableCarsResponse").append(')')
    }
}
