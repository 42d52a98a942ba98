/*
 * Reads and writes TutorialArgs as a JSON object with one string field, controlFlow. The value
 * passes through a String adapter obtained from Moshi.
 */
package tormevan.app.ui.screens.tutorial

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TutorialArgsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TutorialArgs>() {
  /**
   * selectName returns 0 for controlFlow and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("controlFlow")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "controlFlow")

  override fun fromJson(reader: JsonReader): TutorialArgs {
    var controlFlow: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for controlFlow fails at once rather than being stored.
        0 -> controlFlow = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("controlFlow", "controlFlow", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If controlFlow never appeared, parsing fails with a missing-property error; a later
    // duplicate key overwrites an earlier one.
    return TutorialArgs(
        controlFlow = controlFlow ?: throw Util.missingProperty("controlFlow", "controlFlow",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TutorialArgs?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("controlFlow")
    stringAdapter.toJson(writer, value_.controlFlow)
    writer.endObject()
  }

  /**
   * 34 is only the initial capacity of the builder.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TutorialArgs").append(')') }
}
