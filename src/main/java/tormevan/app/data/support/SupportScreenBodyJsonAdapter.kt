/*
 * Reads and writes SupportScreenBody as a JSON object with one "flow" string. A null flow value, a
 * missing key or a null object passed to toJson all throw.
 */
package tormevan.app.data.support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SupportScreenBodyJsonAdapter(moshi: Moshi) :
  JsonAdapter<SupportScreenBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("flow")

  private val flowAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet<Annotation>(), "flow")

  override fun fromJson(reader: JsonReader): SupportScreenBody {
    var flow: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // selectName returns 0 for "flow"; if the key is repeated, the last value is kept.
        0 -> flow = flowAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flow", "flow",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SupportScreenBody(
      flow = flow ?: throw Util.missingProperty("flow", "flow", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SupportScreenBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("flow")
    flowAdapter.toJson(writer, value_.flow)
    writer.endObject()
  }

  /**
   * 39 = 21 for "GeneratedJsonAdapter(" + 17 for "SupportScreenBody" + 1 for ")".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SupportScreenBody").append(')')
    }
}
