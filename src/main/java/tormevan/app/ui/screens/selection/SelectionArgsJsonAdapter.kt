/*
 * Converts SelectionArgs to and from a JSON object with the keys title and items, handing each
 * value to an adapter that Moshi supplies. Reading collects both fields while it scans the object
 * and builds the instance only after the object closes, so the keys may come in any order.
 */
package tormevan.app.ui.screens.selection

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class SelectionArgsJsonAdapter(moshi: Moshi) : JsonAdapter<SelectionArgs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "items")

  private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Moshi resolves the element adapter for SelectionItem, so each item in the list is read and
   * written with it.
   */
  private val itemsAdapter: JsonAdapter<List<SelectionItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, SelectionItem::class.java), emptySet(), "items")

  public override fun fromJson(reader: JsonReader): SelectionArgs {
    var title: String? = null
    var items: List<SelectionItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for an unknown key. A repeated key
      // overwrites the earlier value, and an explicit null throws at once.
      when (reader.selectName(options)) {
        0 -> title = titleAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
            reader)
        1 -> items = itemsAdapter.fromJson(reader) ?: throw unexpectedNull("items", "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object is still null here and throws missingProperty, which names the
    // field.
    return SelectionArgs(
        title = title ?: throw missingProperty("title", "title", reader),
        items = items ?: throw missingProperty("items", "items", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: SelectionArgs?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    titleAdapter.toJson(writer, value.title)
    writer.name("items")
    itemsAdapter.toJson(writer, value.items)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SelectionArgs").append(')')
  }
}
