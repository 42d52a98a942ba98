/*
 * Matches three keys by index and reads each through its own Moshi adapter. message uses a
 * nullable String adapter, the flag a Boolean adapter, and amount a boxed Long adapter, so amount
 * can be null. The locals start at the data class defaults, and the object is built positionally
 * after endObject. Writing emits message, insufficient_funds and amount in that order.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [ContinueRideResponseError]. Every key may be absent; insufficient_funds is
 * then false but may not be JSON null.
 */
class ContinueRideResponseErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ContinueRideResponseError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message", "insufficient_funds", "amount")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "insufficientFunds")

    /**
     * javaObjectType asks for java.lang.Long, whose Moshi adapter lets a JSON null through as
     * null; the primitive long adapter would not.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "amount")

    override fun fromJson(reader: JsonReader): ContinueRideResponseError {
        var message: String? = null
        var insufficientFunds = false
        var amount: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = stringAdapter.fromJson(reader)
                1 -> insufficientFunds = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("insufficientFunds", "insufficient_funds", reader)
                2 -> amount = longAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments go in constructor order. For example, {"insufficient_funds": true,
        // "amount": 250} gives message null, insufficientFunds true and amount 250.
        return ContinueRideResponseError(message, insufficientFunds, amount)
    }

    override fun toJson(writer: JsonWriter, value_: ContinueRideResponseError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("insufficient_funds")
        booleanAdapter.toJson(writer, value_.insufficientFunds)
        writer.name("amount")
        longAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ContinueRideResponseError)"
}
