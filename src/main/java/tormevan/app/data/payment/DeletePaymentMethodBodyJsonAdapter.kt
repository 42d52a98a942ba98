/*
 * Converts DeletePaymentMethodBody, the request body that names a payment method and a customer,
 * to and from JSON. Both keys are required when reading, in any order. Unknown keys are skipped.
 * toJson writes payment_method_id first and then customer_id.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [DeletePaymentMethodBody]; payment_method_id, customer_id required.
 */
class DeletePaymentMethodBodyJsonAdapter(moshi: Moshi) : JsonAdapter<DeletePaymentMethodBody>() {
    /**
     * Index 0 is payment_method_id and index 1 is customer_id. The when below depends on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("payment_method_id", "customer_id")

    /**
     * This one non-null String adapter serves both keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "payment_method_id")

    override fun fromJson(reader: JsonReader): DeletePaymentMethodBody {
        var payment_method_id: String? = null
        var customer_id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws at once with unexpectedNull. An absent key
                // only fails when the object is built below.
                0 -> payment_method_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payment_method_id", "payment_method_id", reader)
                1 -> customer_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customer_id", "customer_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The keys are checked in order. For example, {"customer_id":"c"} throws for
        // payment_method_id. {"payment_method_id":"p"} throws for customer_id.
        return DeletePaymentMethodBody(
            payment_method_id = payment_method_id ?: throw Util.missingProperty("payment_method_id", "payment_method_id", reader),
            customer_id = customer_id ?: throw Util.missingProperty("customer_id", "customer_id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeletePaymentMethodBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment_method_id")
        stringAdapter.toJson(writer, value_.payment_method_id)
        writer.name("customer_id")
        stringAdapter.toJson(writer, value_.customer_id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeletePaymentMethodBody)"
}
