package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import tormevan.app.data.vehicle.SelectedPaymentMethod

/**
 * Reads and writes [PaymentMethodsResponse]; every key is optional.
 */
class PaymentMethodsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethodsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("payment_methods", "selected_payment_method", "customer_id")

    private val listPaymentMethodAdapter: JsonAdapter<List<PaymentMethod>> = moshi.adapter(Types.newParameterizedType(List::class.java, PaymentMethod::class.java), emptySet(), "paymentMethods")
    private val selectedPaymentMethodNullableAdapter: JsonAdapter<SelectedPaymentMethod?> = moshi.adapter(SelectedPaymentMethod::class.java, emptySet(), "selectedPaymentMethod")
    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "customerId")

    override fun fromJson(reader: JsonReader): PaymentMethodsResponse {
        var paymentMethods: List<PaymentMethod>? = null
        var selectedPaymentMethod: SelectedPaymentMethod? = null
        var customerId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> paymentMethods = listPaymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethods", "payment_methods", reader)
                1 -> selectedPaymentMethod = selectedPaymentMethodNullableAdapter.fromJson(reader)
                2 -> customerId = stringNullableAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PaymentMethodsResponse(
            paymentMethods = paymentMethods ?: emptyList(),
            selectedPaymentMethod = selectedPaymentMethod,
            customerId = customerId,
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentMethodsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment_methods")
        listPaymentMethodAdapter.toJson(writer, value_.paymentMethods)
        writer.name("selected_payment_method")
        selectedPaymentMethodNullableAdapter.toJson(writer, value_.selectedPaymentMethod)
        writer.name("customer_id")
        stringNullableAdapter.toJson(writer, value_.customerId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentMethodsResponse)"
}
