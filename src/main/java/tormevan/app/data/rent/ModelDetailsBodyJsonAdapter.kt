package tormevan.app.data.rent

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshi.Types
import moshiinternal.Util
import unnamed.GooglePayEnvironmentEnums

class ModelDetailsBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ModelDetailsBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pick_up_location", "return_location", "pick_up_date", "return_date", "model_id", "addons")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "pickupLocation")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "pickupDate")

    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "addons")

    override fun fromJson(reader: JsonReader): ModelDetailsBody {
        var pickupLocation: Int? = null
        var returnLocation: Int? = null
        var pickupDate: String? = null
        var returnDate: String? = null
        var modelId: Int? = null
        var addons: List<Int>? = null
        reader.b()

        while (reader.F()) {
            when (reader.c0(options)) {
                -1 -> {
                    reader.m0()
                    reader.n0()
                }

                0 -> {
                    pickupLocation = intAdapter.fromJson(reader)
                    if (pickupLocation == null) {
                        throw Util.j("pickupLocation", "pick_up_location", reader)
                    }
                }

                1 -> {
                    returnLocation = intAdapter.fromJson(reader)
                    if (returnLocation == null) {
                        throw Util.j("returnLocation", "return_location", reader)
                    }
                }

                2 -> {
                    pickupDate = stringAdapter.fromJson(reader)
                    if (pickupDate == null) {
                        throw Util.j("pickupDate", "pick_up_date", reader)
                    }
                }

                3 -> {
                    returnDate = stringAdapter.fromJson(reader)
                    if (returnDate == null) {
                        throw Util.j("returnDate", "return_date", reader)
                    }
                }

                4 -> {
                    modelId = intAdapter.fromJson(reader)
                    if (modelId == null) {
                        throw Util.j("modelId", "model_id", reader)
                    }
                }

                5 -> {
                    addons = listOfIntAdapter.fromJson(reader)
                    if (addons == null) {
                        throw Util.j("addons", "addons", reader)
                    }
                }
            }
        }

        reader.l()

        if (pickupLocation == null) {
            throw Util.e("pickupLocation", "pick_up_location", reader)
        }

        if (returnLocation == null) {
            throw Util.e("returnLocation", "return_location", reader)
        }

        if (pickupDate == null) {
            throw Util.e("pickupDate", "pick_up_date", reader)
        }

        if (returnDate == null) {
            throw Util.e("returnDate", "return_date", reader)
        }

        if (modelId == null) {
            throw Util.e("modelId", "model_id", reader)
        }

        if (addons == null) {
            throw Util.e("addons", "addons", reader)
        }

        return ModelDetailsBody(pickupLocation, returnLocation, pickupDate, returnDate, modelId, addons)
    }

    override fun toJson(writer: JsonWriter, value: ModelDetailsBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.G("pick_up_location")
        intAdapter.toJson(writer, value.pickupLocation)
        writer.G("return_location")
        intAdapter.toJson(writer, value.returnLocation)
        writer.G("pick_up_date")
        stringAdapter.toJson(writer, value.pickupDate)
        writer.G("return_date")
        stringAdapter.toJson(writer, value.returnDate)
        writer.G("model_id")
        intAdapter.toJson(writer, value.modelId)
        writer.G("addons")
        listOfIntAdapter.toJson(writer, value.addons)
        writer.v()
    }

    override fun toString(): String = GooglePayEnvironmentEnums.buildWithCapacity(38, "GeneratedJsonAdapter(ModelDetailsBody)")
}
