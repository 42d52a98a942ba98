/*
 * Converts between ReverseGeocodeResponse and a JSON object with "title" and "token" keys, using a
 * single nullable string adapter from Moshi for both. fromJson clears one mask bit per key it
 * sees. If both keys appeared, it calls the constructor directly; otherwise it passes the mask to
 * a reflective defaults constructor cached in constructorRef. toJson always writes both names.
 */
package tormevan.app.data.taxi

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A ``JsonAdapter`` for [ReverseGeocodeResponse] that (de)serializes from and to JSON.
 *
 * @param moshi The [Moshi] instance to (de)serialize with.
 */
public class ReverseGeocodeResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<ReverseGeocodeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "title",
      "token"
          )

    /**
     * Both properties are nullable Strings, so this one adapter serves title and token alike.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java,
      emptySet(),
      "title")

    @Volatile
    private var constructorRef: Constructor<ReverseGeocodeResponse>? = null

    override fun fromJson(reader: JsonReader): ReverseGeocodeResponse {
        var title: String? = null
        var token: String? = null
        // Bit 0 tracks title and bit 1 tracks token. A bit is cleared when its key is read, even
        // if the value is JSON null, so a null value and a missing key both end up as null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffff.toInt() - 0x1)
                }
                1 -> {
                    token = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffff.toInt() - 0x2)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has bits 0 and 1 cleared, so both keys appeared. For example, a body with
        // only "title" leaves mask0 = 0xfffffffe, which fails this test and falls through to the
        // defaults constructor.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults were set.
            return ReverseGeocodeResponse(
                title = title,
                token = token,
            )
        }

        // A parameter was absent, so use the synthetic constructor, which fills in default values.
        val localConstructor: Constructor<ReverseGeocodeResponse> = this.constructorRef ?:
                ReverseGeocodeResponse::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // In that example bit 1 is still set, so token takes its default of null. The reflective
        // lookup above runs only while constructorRef is empty.
        return localConstructor.newInstance(
            title,
            token,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value_: ReverseGeocodeResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both names are always written. Null fields are passed to the string adapter as null
        // instead of being skipped here.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    /**
     * 44 = 20 + 1 + 22 + 1 characters.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter").append('(').append("ReverseGeocodeResponse")
            append(')')
        }}
