/*
 * Converts DalleTecArgs to and from a JSON object with one string field, controlFlow, using
 * Moshi's streaming reader and writer. Reading walks the names into a nullable local and builds
 * the object after the closing brace. An explicit null string fails immediately, an absent key
 * fails after the object ends, and unknown keys are skipped.
 */
package tormevan.app.ui.screens.dalletec

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class DalleTecArgsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DalleTecArgs>() {
  /**
   * Position in this list is the index selectName returns, so 0 means controlFlow and -1 means any
   * other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("controlFlow")

  private val controlFlowAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "controlFlow")

  public override fun fromJson(reader: JsonReader): DalleTecArgs {
    var controlFlow: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A later duplicate key overwrites an earlier value.
          controlFlow = controlFlowAdapter.fromJson(reader) ?: throw unexpectedNull("controlFlow",
              "controlFlow", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is reached only after endObject, so for {} the missing-property error is raised here.
    return DalleTecArgs(
        controlFlow = controlFlow ?: throw missingProperty("controlFlow", "controlFlow", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DalleTecArgs?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("controlFlow")
    controlFlowAdapter.toJson(writer, value_.controlFlow)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("DalleTecArgs").append(')')
  }
}
