/*
 * Reads and writes SelectionItem as a JSON object with the string keys id and text, and writes
 * them in that order. Both keys are required and must not be null, and unknown keys are skipped.
 */
package tormevan.app.ui.screens.selection

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class SelectionItemJsonAdapter(moshi: Moshi) : JsonAdapter<SelectionItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "text")

  /**
   * One String adapter serves both id and text, since both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun fromJson(reader: JsonReader): SelectionItem {
    var id: String? = null
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for id throws unexpectedNull right away, before the rest of the
        // object is read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> text = stringAdapter.fromJson(reader) ?: throw unexpectedNull("text", "text", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the object lacked id or text, that field is still null here and missingProperty is
    // thrown. For example, {"id":"a"} fails on text.
    return SelectionItem(
        id = id ?: throw missingProperty("id", "id", reader),
        text = text ?: throw missingProperty("text", "text", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: SelectionItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SelectionItem").append(')')
  }
}
