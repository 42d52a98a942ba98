/*
 * Reads and writes CancelBookingResponse with Moshi, using one string adapter for its single
 * replace_me key. A one-bit mask records whether the key was seen. If it was, the primary
 * constructor is called; otherwise a cached reflective handle to Kotlin's defaults constructor
 * fills in the declared default.
 */
package tormevan.app.data.rent

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CancelBookingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CancelBookingResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("replace_me")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "replaceMe",
    )

    @Volatile
    private var constructorCache: Constructor<CancelBookingResponse>? = null

    override fun fromJson(reader: JsonReader): CancelBookingResponse? {
        var replaceMe: String? = null
        // A cleared bit marks a property that was read from the JSON
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is refused, since replaceMe is a non-null String.
                    replaceMe = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("replaceMe", "replace_me", reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFE means only bit 0 was cleared, so replace_me was read. The cast then cannot
        // fail, because the bit is cleared only after a non-null value is stored.
        return if (mask == 0xFFFFFFFE.toInt()) {
            @Suppress("UNCHECKED_CAST")
            CancelBookingResponse(replaceMe = replaceMe as String)
        } else {
            val localConstructor: Constructor<CancelBookingResponse> = constructorCache
                ?: CancelBookingResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java,
                ).also { this.constructorCache = it }
            // An empty object arrives with mask still -1, so bit 0 is set and the constructor
            // substitutes the default for replaceMe.
            localConstructor.newInstance(replaceMe, mask, null)
        }
    }

    /**
     * Null input must be handled by a nullSafe() wrapper; otherwise the key is always written.
     */
    override fun toJson(writer: JsonWriter, value_: CancelBookingResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("replace_me")
        stringAdapter.toJson(writer, value_.replaceMe)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CancelBookingResponse)"
}
