package tormevan.app.data.rent

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshi.Types
import moshiinternal.Util
import unnamed.GooglePayEnvironmentEnums

class RentVehicleModelJsonAdapter(moshi: Moshi) : JsonAdapter<RentVehicleModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "",
            "name",
            "price",
            "pricing",
            "extras",
            "image_url",
            "type"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        ""
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "extras")

    override fun fromJson(reader: JsonReader): RentVehicleModel {
        var id: Int? = null
        var name: String? = null
        var price: String? = null
        var pricing: String? = null
        var extras: List<String>? = null
        var imageUrl: String? = null
        var type: String? = null
        reader.b()

        while (reader.F()) {
            when (reader.c0(options)) {
                -1 -> {
                    reader.m0()
                    reader.n0()
                }

                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.j("", "", reader)
                    }
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.j("name", "name", reader)
                    }
                }

                2 -> {
                    price = stringAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.j("price", "price", reader)
                    }
                }

                3 -> {
                    pricing = stringAdapter.fromJson(reader)
                    if (pricing == null) {
                        throw Util.j("pricing", "pricing", reader)
                    }
                }

                4 -> {
                    extras = listOfStringAdapter.fromJson(reader)
                    if (extras == null) {
                        throw Util.j("extras", "extras", reader)
                    }
                }

                5 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    if (imageUrl == null) {
                        throw Util.j("imageUrl", "image_url", reader)
                    }
                }

                6 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.j("type", "type", reader)
                    }
                }
            }
        }
        reader.l()

        if (id == null) {
            throw Util.e("", "", reader)
        }

        if (name == null) {
            throw Util.e("name", "name", reader)
        }

        if (price == null) {
            throw Util.e("price", "price", reader)
        }

        if (pricing == null) {
            throw Util.e("pricing", "pricing", reader)
        }

        if (extras == null) {
            throw Util.e("extras", "extras", reader)
        }

        if (imageUrl == null) {
            throw Util.e("imageUrl", "image_url", reader)
        }

        if (type == null) {
            throw Util.e("type", "type", reader)
        }

        return RentVehicleModel(id, name, price, pricing, extras, imageUrl, type)
    }

    override fun toJson(writer: JsonWriter, value: RentVehicleModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.G("")
        intAdapter.toJson(writer, value.id)
        writer.G("name")
        stringAdapter.toJson(writer, value.name)
        writer.G("price")
        stringAdapter.toJson(writer, value.price)
        writer.G("pricing")
        stringAdapter.toJson(writer, value.pricing)
        writer.G("extras")
        listOfStringAdapter.toJson(writer, value.extras)
        writer.G("image_url")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.G("type")
        stringAdapter.toJson(writer, value.type)
        writer.v()
    }

    override fun toString(): String = GooglePayEnvironmentEnums.buildWithCapacity(38, "GeneratedJsonAdapter(RentVehicleModel)")
}
