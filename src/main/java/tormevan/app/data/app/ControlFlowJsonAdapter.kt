/*
 * Converts ControlFlow to and from a JSON object without reflection. fromJson reads the keys in
 * any order into three nullable locals and skips keys it does not know. It builds the ControlFlow
 * only after the closing brace, so an absent key is reported only then. toJson writes the keys in
 * a fixed order: type, icon_url, title_key. One shared String adapter serves every field.
 */
package tormevan.app.data.app

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

class ControlFlowJsonAdapter(moshi: Moshi) : JsonAdapter<ControlFlow?>() {

    /**
     * The indices 0, 1 and 2 are the branch numbers matched in fromJson, so reordering this list
     * must reorder those branches too.
     */
    private val options = JsonReader.Options.of("type", "icon_url", "title_key")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): ControlFlow? {
        var type: String? = null
        var iconUrl: String? = null
        var localizationKey: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the three keys throws at once, while a repeated
                // key simply overwrites the earlier value.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl", "icon_url", reader)
                2 -> localizationKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localizationKey", "title_key", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ControlFlow(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "icon_url", reader),
            localizationKey = localizationKey ?: throw Util.missingProperty("localizationKey", "title_key", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ControlFlow?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        writer.name("icon_url")
        stringAdapter.toJson(writer, value_.iconUrl)

        writer.name("title_key")
        stringAdapter.toJson(writer, value_.localizationKey)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ControlFlow)"
}
