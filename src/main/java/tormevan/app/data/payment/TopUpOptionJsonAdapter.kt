/*
 * Converts a TopUpOption to and from JSON with Moshi's streaming API. fromJson reads known keys
 * into nullable locals and skips unknown ones. Once the object is closed it applies defaults and
 * checks that amount was present. title is non-null but optional, info and currency are nullable,
 * and amount is the only key whose absence fails the read.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [TopUpOption]; amount required.
 */
class TopUpOptionJsonAdapter(moshi: Moshi) : JsonAdapter<TopUpOption>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "info", "amount", "currency")

    /**
     * Non-null adapter used only for title; the nullable String adapter below serves info and
     * currency.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "info")
    /**
     * Primitive long adapter, so amount cannot be null when present.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "amount")

    override fun fromJson(reader: JsonReader): TopUpOption {
        var title: String? = null
        var info: String? = null
        var amount: Long? = null
        var currency: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null title throws here, while a missing title becomes "" when the option
                // is built.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> info = stringNullableAdapter.fromJson(reader)
                2 -> amount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                3 -> currency = stringNullableAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"amount":500} gives title "", and info and currency null. {"title":"t"} throws
        // missingProperty for amount after the whole object has been read.
        return TopUpOption(
            title = title ?: "",
            info = info,
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            currency = currency,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TopUpOption?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("info")
        stringNullableAdapter.toJson(writer, value_.info)
        writer.name("amount")
        // amount is always written; info and currency may be null, and their keys then depend on
        // the writer's serializeNulls setting.
        longAdapter.toJson(writer, value_.amount)
        writer.name("currency")
        stringNullableAdapter.toJson(writer, value_.currency)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TopUpOption)"
}
