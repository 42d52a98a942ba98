/*
 * Converts AddPaymentCardArgs to and from a JSON object with three string keys. Keys are read in
 * any order through a prebuilt options table, and every value goes through one String adapter.
 * Unknown keys are skipped, and a null or missing controlFlow throws. Writing names all three keys
 * in a fixed order.
 */
package tormevan.app.ui.screens.paymentaddcard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [AddPaymentCardArgs]. onDismissPopUpTo and message may be null or absent;
 * controlFlow is required and must not be null.
 */
class AddPaymentCardArgsJsonAdapter(moshi: Moshi) : JsonAdapter<AddPaymentCardArgs>() {
    /**
     * selectName returns the index of the matched key in this list (0, 1 or 2), or -1 for any
     * other key. The order here must therefore match the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("onDismissPopUpTo", "message", "controlFlow")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "onDismissPopUpTo")

    override fun fromJson(reader: JsonReader): AddPaymentCardArgs {
        var onDismissPopUpTo: String? = null
        var message: String? = null
        var controlFlow: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> onDismissPopUpTo = stringAdapter.fromJson(reader)
                1 -> message = stringAdapter.fromJson(reader)
                2 -> controlFlow = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("controlFlow", "controlFlow", reader)
                -1 -> {
                    // Skipping both the name and its value leaves the reader at the next key, so
                    // JSON with extra keys still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The two optional values default to null, so an absent key and a JSON null read the same.
        return AddPaymentCardArgs(
            onDismissPopUpTo = onDismissPopUpTo,
            message = message,
            controlFlow = controlFlow
                ?: throw Util.missingProperty("controlFlow", "controlFlow", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: AddPaymentCardArgs?) {
        if (value_ == null) {
            // This adapter writes only whole objects, so a null value must go through nullSafe()
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("onDismissPopUpTo")
        stringAdapter.toJson(writer, value_.onDismissPopUpTo)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("controlFlow")
        stringAdapter.toJson(writer, value_.controlFlow)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AddPaymentCardArgs)"
}
