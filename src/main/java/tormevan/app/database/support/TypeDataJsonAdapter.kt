/*
 * Reads and writes TypeData as a JSON object with the keys title, url, email and phone, using one
 * shared String adapter for every value. While reading, fromJson records in a bit mask which keys
 * appeared. If all four appeared, it calls the primary constructor. Otherwise it calls the
 * defaults constructor through reflection and caches that constructor for later calls.
 */
package tormevan.app.database.support

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TypeDataJsonAdapter(moshi: Moshi) : JsonAdapter<TypeData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "url", "email", "phone")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  @Volatile
  private var constructorCache: Constructor<TypeData>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(TypeData)") }

  override fun fromJson(reader: JsonReader): TypeData? {
    var title: String? = null
    var url: String? = null
    var email: String? = null
    var phone: String? = null
    reader.beginObject()
    // Starts with all bits set, and each known key clears its own bit; for example, reading only
    // title and phone clears 0x1 and 0x8, leaving 0x2 and 0x4 set, so url and email take their
    // defaults.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          url = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          email = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          phone = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals 0xfffffff0 only when all four low bits were cleared, that is, when every key appeared
    // at least once.
    if (mask0 == 0xfffffff0.toInt()) {
      return TypeData(
          title = title,
          url = url,
          email = email,
          phone = phone
      )
    }
    // The cache is volatile, so concurrent first calls may each look up the constructor, and the
    // last write wins.
    val constructor = this.constructorCache ?:
        TypeData::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).let {
      this.constructorCache = it
      it
    }
    return constructor.newInstance(title, url, email, phone, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: TypeData?) {
    // A null value is rejected with an exception instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.endObject()
  }
}
