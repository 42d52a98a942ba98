/*
 * Converts WebViewArgs to and from a JSON object with the string fields "link" and "title".
 * Reading accepts the fields in any order and skips unknown names, but both fields must be present
 * and non-null or an exception is thrown. Writing always emits both fields and rejects a null
 * value.
 */
package tormevan.app.ui.screens.webview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class WebViewArgsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WebViewArgs>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is "link", 1 is "title".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("link", "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "link")

  public override fun fromJson(reader: JsonReader): WebViewArgs {
    var link: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matched index from options, or -1 for a name not listed.
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once with unexpectedNull, unlike an absent key, which is
        // caught only after the whole object is read.
        0 -> link = stringAdapter.fromJson(reader) ?: throw unexpectedNull("link", "link",
            reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local variable null, so missingProperty is thrown
    // here.
    return WebViewArgs(
        link = link ?: throw missingProperty("link", "link", reader),
        title = title ?: throw missingProperty("title", "title", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: WebViewArgs?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("link")
    stringAdapter.toJson(writer, value.link)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.endObject()
  }

  /**
   * The capacity of 33 is only an initial buffer size for the builder.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter").append('(').append("WebViewArgs").append(')')
     }
}
