/*
 * Converts AddonInfoArgs to and from a JSON object with the keys addon, selected, vehicleModelId
 * and enabled. Reading matches each key against a prebuilt options table and hands each value to a
 * delegate adapter taken from the Moshi instance at construction. The object is built only after
 * the closing brace. Writing emits the same four keys in a fixed order. The options table and the
 * three delegate adapters are the only state, set once when the adapter is constructed.
 */
package tormevan.app.ui.screens.addoninfo

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import tormevan.app.data.vehicle.Addon

/**
 * JsonAdapter for [AddonInfoArgs].
 */
class AddonInfoArgsJsonAdapter(moshi: Moshi) : JsonAdapter<AddonInfoArgs>() {
  /**
   * Values go into nullable locals first, so a key that never appears can be told apart from one
   * that was read. Key order in the input does not matter, and a repeated key keeps its last
   * value.
   */
  public override fun fromJson(reader: JsonReader): AddonInfoArgs? {
    var addon: Addon? = null
    var selected: Boolean? = null
    var vehicleModelId: Int? = null
    var enabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options: "addon" 0, "selected" 1, "vehicleModelId"
      // 2, "enabled" 3, and -1 for anything else.
      when (reader.selectName(options)) {
        // An explicit JSON null for a known key throws here; it is never treated as an absent key.
        0 -> addon = addonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addon", "addon", reader)
        1 -> selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
            "selected", reader)
        2 -> vehicleModelId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleModelId",
            "vehicleModelId", reader)
        3 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a nested object or array whole, so the loop resumes at the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each of the four keys is required; any one left unset throws missingProperty, since no
    // defaults are applied.
    return AddonInfoArgs(
        addon = addon ?: throw Util.missingProperty("addon", "addon", reader),
        selected = selected ?: throw Util.missingProperty("selected", "selected", reader),
        vehicleModelId = vehicleModelId ?: throw Util.missingProperty("vehicleModelId", "vehicleModelId", reader),
        enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AddonInfoArgs?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("addon")
    addonAdapter.toJson(writer, value.addon)
    writer.name("selected")
    booleanAdapter.toJson(writer, value.selected)
    writer.name("vehicleModelId")
    intAdapter.toJson(writer, value.vehicleModelId)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value.enabled)
    writer.endObject()
  }

  /**
   * 35 is the exact length of "GeneratedJsonAdapter(AddonInfoArgs)": 21 + 13 + 1 characters.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AddonInfoArgs").append(')') }

  /**
   * The string order fixes the indices used by the when in fromJson, so reordering these names
   * remaps the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("addon", "selected",
      "vehicleModelId", "enabled")

  private val addonAdapter: JsonAdapter<Addon> = moshi.adapter(Addon::class.java, emptySet(),
      "addon")

  /**
   * One Boolean adapter serves both selected and enabled.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "selected")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "vehicleModelId")
}
