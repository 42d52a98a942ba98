/*
 * Reads and writes a call support row: four flat keys plus a nested data object, which is parsed
 * by the adapter Moshi supplies for CallTypeData. Every key is required and none may be null, and
 * unknown keys are skipped. When writing, title and icon are read through the getters because they
 * are private on the row.
 */
package tormevan.app.data.support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.support.SupportChannel

internal class CallSupportScreenItemJsonAdapter(moshi: Moshi) :
  JsonAdapter<CallSupportScreenItem>() {
  /**
   * Positions here are the branch numbers in fromJson, from 0 for title to 4 for data.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "icon", "iconTint",
      "type", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet<Annotation>(), "title")

  private val typeAdapter: JsonAdapter<SupportChannel> = moshi.adapter(SupportChannel::class.java,
      emptySet<Annotation>(), "type")

  /**
   * Reading data goes into the phone object, so a data object without phone fails inside that
   * adapter rather than here.
   */
  private val dataAdapter: JsonAdapter<CallTypeData> = moshi.adapter(CallTypeData::class.java,
      emptySet<Annotation>(), "data")

  override fun fromJson(reader: JsonReader): CallSupportScreenItem {
    var title: String? = null
    var icon: String? = null
    var iconTint: String? = null
    var type: SupportChannel? = null
    var data_: CallTypeData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails at once, naming the Kotlin property and the JSON key; an absent key
        // fails only after the object closes.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
            reader)
        2 -> iconTint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconTint",
            "iconTint", reader)
        3 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        4 -> data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so an object missing both icon and data reports icon.
    return CallSupportScreenItem(
      title = title ?: throw Util.missingProperty("title", "title", reader),
      icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
      iconTint = iconTint ?: throw Util.missingProperty("iconTint", "iconTint", reader),
      channel = type ?: throw Util.missingProperty("type", "type", reader),
      data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CallSupportScreenItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.getTitle())
    writer.name("icon")
    stringAdapter.toJson(writer, value_.getIcon())
    writer.name("iconTint")
    stringAdapter.toJson(writer, value_.iconTint)
    writer.name("type")
    typeAdapter.toJson(writer, value_.getType())
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * 42 only sets the builder's starting capacity; the text comes from the appends.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CallSupportScreenItem").append(')')
    }
}
