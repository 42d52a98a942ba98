/*
 * Maps RentVehicleModel to and from JSON through Moshi. fromJson makes one pass over the object
 * and sends each of the seven known keys, by its index in the options table, to an Int, String or
 * List<String> delegate; it skips any other key. After the object closes, any field missing from
 * the input raises a missing-property error. toJson writes the keys back in declaration order, so
 * the table, the branches and the writes must change together.
 */
package tormevan.app.data.rent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RentVehicleModelJsonAdapter(moshi: Moshi) : JsonAdapter<RentVehicleModel>() {

    /**
     * The positions set the branch numbers: id 0, name 1, price 2, pricing 3, extras 4, image_url
     * 5 and type 6.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "price",
            "pricing",
            "extras",
            "image_url",
            "type"
        )

    /**
     * Used only for id, and requested with the primitive int type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "id"
    )

    /**
     * Shared by five fields (name, price, pricing, imageUrl and type), although it is requested
     * under the first field's name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * Requested as a parameterized List<String> type; an empty JSON array yields an empty list,
     * which passes the null check.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "extras")

    override fun fromJson(reader: JsonReader): RentVehicleModel {
        // The nullable locals record which keys have been seen; a value still null after the loop
        // means its key was absent.
        var id: Int? = null
        var name: String? = null
        var price: String? = null
        var pricing: String? = null
        var extras: List<String>? = null
        var imageUrl: String? = null
        var type: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // skipName and then skipValue discard an unknown key together with any nested
                    // value it holds.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = intAdapter.fromJson(reader)
                    // A key that is present but whose delegate yields null fails at once, naming
                    // both the property and its JSON key.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }

                2 -> {
                    // price and pricing are both kept as raw text; no numeric parsing happens
                    // here.
                    price = stringAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull("price", "price", reader)
                    }
                }

                3 -> {
                    pricing = stringAdapter.fromJson(reader)
                    if (pricing == null) {
                        throw Util.unexpectedNull("pricing", "pricing", reader)
                    }
                }

                4 -> {
                    extras = listOfStringAdapter.fromJson(reader)
                    if (extras == null) {
                        throw Util.unexpectedNull("extras", "extras", reader)
                    }
                }

                5 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    if (imageUrl == null) {
                        throw Util.unexpectedNull("imageUrl", "image_url", reader)
                    }
                }

                6 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
            }
        }
        // The closing brace is consumed before validation, and a repeated key keeps only its last
        // value.
        reader.endObject()

        // Missing fields are reported in declaration order, so an object that holds only name
        // fails on id.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }

        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }

        if (price == null) {
            throw Util.missingProperty("price", "price", reader)
        }

        if (pricing == null) {
            throw Util.missingProperty("pricing", "pricing", reader)
        }

        if (extras == null) {
            throw Util.missingProperty("extras", "extras", reader)
        }

        if (imageUrl == null) {
            throw Util.missingProperty("imageUrl", "image_url", reader)
        }

        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }

        return RentVehicleModel(id, name, price, pricing, extras, imageUrl, type)
    }

    override fun toJson(writer: JsonWriter, value: RentVehicleModel?) {
        if (value == null) {
            // A null model cannot be written; callers must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("price")
        stringAdapter.toJson(writer, value.price)
        writer.name("pricing")
        stringAdapter.toJson(writer, value.pricing)
        writer.name("extras")
        listOfStringAdapter.toJson(writer, value.extras)
        writer.name("image_url")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * 38 matches the length of the label: 21 for the prefix, 16 for RentVehicleModel and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(RentVehicleModel)") }
}
