/*
 * Reads and writes CancelSubscriptionArgs for Moshi as a JSON object with one key, subscriptionId,
 * which must be present and non-null in both directions.
 */
package tormevan.app.ui.screens.subscriptioncancel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CancelSubscriptionArgsJsonAdapter(moshi: Moshi) : JsonAdapter<CancelSubscriptionArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("subscriptionId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "subscriptionId")

    public override fun fromJson(reader: JsonReader): CancelSubscriptionArgs {
        var subscriptionId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for subscriptionId and -1 for any other key; unknown keys are
            // skipped with their values, so extra fields don't fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here throws at once, while a missing key throws only after the
                // object ends, so {} fails with a missing-property error.
                0 -> subscriptionId = intAdapter
                    .fromJson(reader) ?: throw Util.unexpectedNull("subscriptionId", "subscriptionId", reader)
            }
        }
        reader.endObject()
        return CancelSubscriptionArgs(
            subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId", "subscriptionId", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, value: CancelSubscriptionArgs?) {
        if (value == null) {
            // Null can't be written directly; wrapping the adapter with nullSafe() makes it emit
            // JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriptionId")
        intAdapter.toJson(writer, value.subscriptionId)
        writer.endObject()
    }

    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CancelSubscriptionArgs").append(')')
    }
}
