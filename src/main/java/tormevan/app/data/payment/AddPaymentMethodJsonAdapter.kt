/*
 * Reads an AddPaymentMethod with id required and every other key optional, filling absent keys
 * with the data class defaults: empty title and provider, order id 0, and null icon and client id.
 * The non-null fields title, provider and order_id still reject an explicit JSON null, so for them
 * absent and null differ. icon and client_id accept both.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [AddPaymentMethod]; id required, every other key optional.
 */
class AddPaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<AddPaymentMethod>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "icon", "provider", "order_id", "client_id")

    /**
     * Shared by id, title and provider. The String adapter yields null for JSON null, which the
     * read loop turns into a failure for these three keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "icon")
    /**
     * Uses the primitive long type, so a JSON null or a fraction for order_id fails inside this
     * adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "orderId")

    override fun fromJson(reader: JsonReader): AddPaymentMethod {
        var id: String? = null
        var title: String? = null
        var icon: String? = null
        var provider: String? = null
        var orderId: Long? = null
        var clientId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> icon = stringNullableAdapter.fromJson(reader)
                3 -> provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider", "provider", reader)
                4 -> orderId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "order_id", reader)
                5 -> clientId = stringNullableAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":"card","order_id":12} gives AddPaymentMethod("card", "", null, "",
        // 12, null), and {"title":"Card"} fails on the missing id.
        return AddPaymentMethod(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: "",
            icon = icon,
            provider = provider ?: "",
            orderId = orderId ?: 0,
            clientId = clientId,
        )
    }

    /**
     * Writes all six keys in a fixed order, with order_id as a number. A null value throws.
     */
    override fun toJson(writer: JsonWriter, value_: AddPaymentMethod?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("icon")
        stringNullableAdapter.toJson(writer, value_.icon)
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.name("order_id")
        longAdapter.toJson(writer, value_.orderId)
        writer.name("client_id")
        stringNullableAdapter.toJson(writer, value_.clientId)
        writer.endObject()
    }

    /**
     * Fixed label returned when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(AddPaymentMethod)"
}
