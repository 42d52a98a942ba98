/*
 * Maps PurchaseResult to and from a JSON object that holds a single integer "status". Reading
 * scans every key, keeps only "status", and fails if it is null or absent. Writing emits just that
 * one key.
 */
package tormevan.app.data.subscription

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util


class PurchaseResultJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseResult>() {
    private val options = JsonReader.Options.of("status")

    private val statusAdapter =
        moshi.adapter<Int>(Int::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): PurchaseResult {
        reader.beginObject()

        var status: Int? = null
        while (reader.hasNext()) {
            // For example, {"status": 1, "extra": true} selects index 0 for "status", skips
            // "extra" at -1, and yields PurchaseResult(1).
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status",
                        "status",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // A body such as {} ends the loop with status still null, so a missing-property error is
        // thrown here.
        return PurchaseResult(
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PurchaseResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    /**
     * 36 is the label's exact length.
     */
    override fun toString(): String =
        buildString(36) { append("GeneratedJsonAdapter(PurchaseResult)") }

}
