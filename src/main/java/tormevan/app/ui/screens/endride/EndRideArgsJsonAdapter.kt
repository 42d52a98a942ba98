/*
 * Converts EndRideArgs to and from a JSON object using Moshi's streaming reader and writer, with
 * one sub-adapter per field. Reading collects each field into a nullable local and builds the
 * object after the closing brace. controlFlow, vehicleId and cydeZoTexts are required: an explicit
 * null fails at once and an absent key fails at the end. title may be null or absent. Writing
 * emits all four names in declaration order.
 */
package tormevan.app.ui.screens.endride

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class EndRideArgsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EndRideArgs>() {
  /**
   * selectName returns the list position: 0 controlFlow, 1 vehicleId, 2 title, 3 cydeZoTexts, and
   * -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("controlFlow", "vehicleId",
      "title", "cydeZoTexts")

  private val controlFlowAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "controlFlow")

  private val vehicleIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "vehicleId")

  /**
   * This is typed String? so title can pass JSON null through without an error.
   */
  private val titleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Resolves the list-of-lists-of-strings type, so a value like [["a","b"],["c"]] reads as two
   * inner lists.
   */
  private val cydeZoTextsAdapter: JsonAdapter<List<List<String>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
      String::class.java)), emptySet(), "cydeZoTexts")

  public override fun fromJson(reader: JsonReader): EndRideArgs {
    var controlFlow: String? = null
    var vehicleId: Int? = null
    var title: String? = null
    var cydeZoTexts: List<List<String>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          controlFlow = controlFlowAdapter.fromJson(reader) ?: throw unexpectedNull("controlFlow",
              "controlFlow", reader)
        }
        1 -> {
          vehicleId = vehicleIdAdapter.fromJson(reader) ?: throw unexpectedNull("vehicleId",
              "vehicleId", reader)
        }
        // There is no null check here, so {"title":null} and a missing title both leave it null.
        2 -> title = titleAdapter.fromJson(reader)
        3 -> {
          cydeZoTexts = cydeZoTextsAdapter.fromJson(reader) ?: throw unexpectedNull("cydeZoTexts",
              "cydeZoTexts", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"controlFlow":"x","vehicleId":3,"cydeZoTexts":[]} this builds EndRideArgs("x", 3, null,
    // []). Dropping vehicleId instead makes the missing-property error fire.
    return EndRideArgs(
        controlFlow = controlFlow ?: throw missingProperty("controlFlow", "controlFlow", reader),
        vehicleId = vehicleId ?: throw missingProperty("vehicleId", "vehicleId", reader),
        title = title,
        cydeZoTexts = cydeZoTexts ?: throw missingProperty("cydeZoTexts",
            "cydeZoTexts", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EndRideArgs?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("controlFlow")
    controlFlowAdapter.toJson(writer, value_.controlFlow)
    writer.name("vehicleId")
    vehicleIdAdapter.toJson(writer, value_.vehicleId)
    writer.name("title")
    titleAdapter.toJson(writer, value_.title)
    writer.name("cydeZoTexts")
    cydeZoTextsAdapter.toJson(writer, value_.cydeZoTexts)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("EndRideArgs").append(')')
  }
}
