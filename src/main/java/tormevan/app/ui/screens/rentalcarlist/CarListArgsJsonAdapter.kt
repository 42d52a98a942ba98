/*
 * Converts CarListArgs to and from a JSON object with Moshi. The constructor gets one adapter for
 * each distinct field type and reuses it for fields that share that type. fromJson collects fields
 * into nullable locals and builds the object only after the closing brace. toJson writes the six
 * fields in declaration order. Null field values, absent fields and a null CarListArgs all throw.
 */
package tormevan.app.ui.screens.rentalcarlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import tormevan.app.data.rent.AvailableCarsResponse

class CarListArgsJsonAdapter(moshi: Moshi) : JsonAdapter<CarListArgs>() {
  /**
   * fromJson's when branches depend on this order: "availableCarsResponse" matches 0 and
   * "selectedAddons" matches 5, so reordering the names without the branches would store values in
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("availableCarsResponse",
      "startZoneId", "endZoneId", "startDate", "endDate", "selectedAddons")

  private val availableCarsResponseAdapter: JsonAdapter<AvailableCarsResponse> =
      moshi.adapter(AvailableCarsResponse::class.java, emptySet(), "availableCarsResponse")

  /**
   * This one Int adapter also serves endZoneId.
   */
  private val startZoneIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "startZoneId")

  /**
   * Shared by startDate and endDate.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "startDate")

  /**
   * The element type is the boxed Integer class because a List's type argument can't be primitive.
   */
  private val selectedAddonsAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "selectedAddons")

  /**
   * Names may come in any order, a repeated name overwrites the earlier value, and a name missing
   * from options is skipped together with its value.
   */
  override fun fromJson(reader: JsonReader): CarListArgs {
    var availableCarsResponse: AvailableCarsResponse? = null
    var startZoneId: Int? = null
    var endZoneId: Int? = null
    var startDate: String? = null
    var endDate: String? = null
    var selectedAddons: List<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value for a known field throws at once and never leaves the local unset.
        0 -> availableCarsResponse =
            availableCarsResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableCarsResponse",
            "availableCarsResponse", reader)
        1 -> startZoneId = startZoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startZoneId",
            "startZoneId", reader)
        2 -> endZoneId = startZoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endZoneId",
            "endZoneId", reader)
        3 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "startDate", reader)
        4 -> endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
            "endDate", reader)
        5 -> selectedAddons = selectedAddonsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedAddons",
            "selectedAddons", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent field leaves its local null and throws here; named arguments are checked in order,
    // so an object holding only startZoneId fails on availableCarsResponse.
    return CarListArgs(
        availableCarsResponse = availableCarsResponse ?: throw Util.missingProperty("availableCarsResponse", "availableCarsResponse", reader),
        startZoneId = startZoneId ?: throw Util.missingProperty("startZoneId", "startZoneId", reader),
        endZoneId = endZoneId ?: throw Util.missingProperty("endZoneId", "endZoneId", reader),
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
        selectedAddons = selectedAddons ?: throw Util.missingProperty("selectedAddons",
            "selectedAddons", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CarListArgs?) {
    // A null CarListArgs gets through only when this adapter is wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("availableCarsResponse")
    availableCarsResponseAdapter.toJson(writer, value.availableCarsResponse)
    writer.name("startZoneId")
    startZoneIdAdapter.toJson(writer, value.startZoneId)
    writer.name("endZoneId")
    startZoneIdAdapter.toJson(writer, value.endZoneId)
    writer.name("startDate")
    stringAdapter.toJson(writer, value.startDate)
    writer.name("endDate")
    stringAdapter.toJson(writer, value.endDate)
    writer.name("selectedAddons")
    selectedAddonsAdapter.toJson(writer, value.selectedAddons)
    writer.endObject()
  }

  /**
   * The capacity 33 is the exact length of the text: 21 for "GeneratedJsonAdapter(", 11 for
   * "CarListArgs" and 1 for ")".
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CarListArgs").append(')') }
}
