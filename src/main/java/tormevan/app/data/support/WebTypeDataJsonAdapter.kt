/*
 * Reads and writes WebTypeData as a JSON object with required "url" and "title" strings, using one
 * shared String adapter for both. fromJson fills nullable locals while scanning and builds the
 * value only after the object ends. toJson writes url before title.
 */
package tormevan.app.data.support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WebTypeDataJsonAdapter(moshi: Moshi) : JsonAdapter<WebTypeData>() {
    /**
     * selectName returns 0 for "url", 1 for "title", or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "title")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(), "url"
    )

    override fun fromJson(reader: JsonReader): WebTypeData {
        var url: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "url", "url", reader
                )
                // A repeated key overwrites its earlier value, and an explicit null throws before
                // any later keys are read.
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title", "title", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"url":"u"} reads fine in the loop but throws here because title is still null.
        return WebTypeData(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WebTypeData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    /**
     * 33 = 21 for "GeneratedJsonAdapter(" + 11 for "WebTypeData" + 1 for ")".
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("WebTypeData").append(')')
        }
}
