/*
 * Converts RequestSmsResponse to and from a JSON object with four keys. fromJson clears one bit of
 * mask0 for each key it finds. When all four keys appear, it calls the primary constructor.
 * Otherwise it uses the cached default-argument constructor, so missing fields take their declared
 * defaults. toJson writes every field, including the timestamp, so an object that is written and
 * then read back keeps its timestamp instead of taking a fresh one.
 */
package tormevan.app.data.user

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

class RequestSmsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RequestSmsResponse>() {
    val options: JsonReader.Options = JsonReader.Options.of("left_seconds", "phone_token", "phone",
        "millisSinceBootTimestamp")
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "leftSeconds")
    /**
     * Shared by phone_token and phone, since both are nullable strings.
     */
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "phoneToken")
    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "millisSinceBootTimestamp")
    /**
     * Looked up on the first use of the default path and reused after that; volatile so that other
     * threads see the stored reference.
     */
    @Volatile
    var constructorRef: Constructor<RequestSmsResponse>? = null
    override fun fromJson(reader: JsonReader): RequestSmsResponse {
        var leftSeconds: Int = 0
        var phoneToken: String? = null
        var phone: String? = null
        // This 0L is only a placeholder: if the key is absent, bit 3 stays set and the constructor
        // computes SystemClock.elapsedRealtime() instead.
        var millisSinceBootTimestamp: Long = 0L
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for this Int throws; an absent key is allowed and defaults to 0.
                    leftSeconds = intAdapter.fromJson(reader) ?:
                        throw unexpectedNull("leftSeconds", "left_seconds", reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    phoneToken = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (2).inv()
                }
                2 -> {
                    phone = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (4).inv()
                }
                3 -> {
                    millisSinceBootTimestamp = longAdapter.fromJson(reader) ?:
                        throw unexpectedNull("millisSinceBootTimestamp", "millisSinceBootTimestamp",
                            reader)
                    mask0 = mask0 and (8).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is -1 with bits 0 to 3 cleared, meaning all four keys were read. If only
        // left_seconds and phone_token are present, mask0 ends at 0xfffffffc. Bits 2 and 3 are
        // still set, so phone becomes null and the timestamp is taken at parse time.
        if (mask0 == 0xfffffff0.toInt()) {
            return RequestSmsResponse(
                leftSeconds = leftSeconds,
                phoneToken = phoneToken,
                phone = phone,
                millisSinceBootTimestamp = millisSinceBootTimestamp
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                RequestSmsResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, String::class.java, Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
                    this.constructorRef = it }
            // Argument order must match the reflected signature: the four fields, the mask, then
            // null for the DefaultConstructorMarker.
            return localConstructor.newInstance(
                leftSeconds,
                phoneToken,
                phone,
                millisSinceBootTimestamp,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RequestSmsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("left_seconds")
        intAdapter.toJson(writer, value.leftSeconds)
        writer.name("phone_token")
        stringAdapter.toJson(writer, value.phoneToken)
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.name("millisSinceBootTimestamp")
        longAdapter.toJson(writer, value.millisSinceBootTimestamp)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RequestSmsResponse").append(')')
    }
}
