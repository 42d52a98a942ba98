/*
 * Converts a PaymentMethodsResponse to and from JSON. Nested values are delegated to the adapters
 * Moshi resolves for List<PaymentMethod>, List<AddPaymentMethod>, SelectedPaymentMethod and
 * CorporateMethod. fromJson walks the object once, storing each recognised key in a nullable local
 * and skipping the rest, then builds the response after the closing brace. No key is required: the
 * two lists default to empty, three strings default to "", and the rest default to null. toJson
 * writes all nine keys in declaration order through the same adapters, so the element adapters run
 * for every list item in both directions.
 */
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
    /**
     * selectName indices 0 to 8 follow this list, so inserting a name here shifts every later
     * branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("payment_methods", "selected_payment_method", "customer_id",
        "add_payment_methods", "corporate_method", "stripe_publishable_key", "stripe_account_id", "merchant_name", "merchant_country_code")

    /**
     * Built from the parameterized List<PaymentMethod> type, so each element is read and written
     * by Moshi's adapter for PaymentMethod.
     */
    private val listPaymentMethodAdapter: JsonAdapter<List<PaymentMethod>> = moshi.adapter(Types.newParameterizedType(List::class.java, PaymentMethod::class.java), emptySet(), "paymentMethods")
    private val selectedPaymentMethodNullableAdapter: JsonAdapter<SelectedPaymentMethod?> = moshi.adapter(SelectedPaymentMethod::class.java, emptySet(), "selectedPaymentMethod")
    /**
     * Shared by customerId and stripeAccountId, although it is requested under the first name
     * only.
     */
    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "customerId")
    private val listAddPaymentMethodAdapter: JsonAdapter<List<AddPaymentMethod>> = moshi.adapter(Types.newParameterizedType(List::class.java, AddPaymentMethod::class.java), emptySet(), "addPaymentMethods")
    private val corporateMethodNullableAdapter: JsonAdapter<CorporateMethod?> = moshi.adapter(CorporateMethod::class.java, emptySet(), "corporateMethod")
    /**
     * Shared by the three non-null strings stripePublishableKey, merchantName and
     * merchantCountryCode.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "stripePublishableKey")

    override fun fromJson(reader: JsonReader): PaymentMethodsResponse {
        var paymentMethods: List<PaymentMethod>? = null
        var selectedPaymentMethod: SelectedPaymentMethod? = null
        var customerId: String? = null
        var addPaymentMethods: List<AddPaymentMethod>? = null
        var corporateMethod: CorporateMethod? = null
        var stripePublishableKey: String? = null
        var stripeAccountId: String? = null
        var merchantName: String? = null
        var merchantCountryCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null list is rejected, whereas a missing key becomes an empty list; an
                // element that fails its own adapter aborts the whole read.
                0 -> paymentMethods = listPaymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethods", "payment_methods", reader)
                1 -> selectedPaymentMethod = selectedPaymentMethodNullableAdapter.fromJson(reader)
                2 -> customerId = stringNullableAdapter.fromJson(reader)
                3 -> addPaymentMethods = listAddPaymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addPaymentMethods", "add_payment_methods", reader)
                4 -> corporateMethod = corporateMethodNullableAdapter.fromJson(reader)
                // The same rule holds for all three non-null strings: a null value throws, while
                // absence yields "" when the object is built.
                5 -> stripePublishableKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stripePublishableKey", "stripe_publishable_key", reader)
                6 -> stripeAccountId = stringNullableAdapter.fromJson(reader)
                7 -> merchantName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("merchantName", "merchant_name", reader)
                8 -> merchantCountryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("merchantCountryCode", "merchant_country_code", reader)
                -1 -> {
                    // Unknown keys, including whole nested objects or arrays, are dropped so newer
                    // keys from the server do not break the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"payment_methods":[],"merchant_name":"m"} gives two empty lists;
        // selectedPaymentMethod, customerId, corporateMethod and stripeAccountId are null, and
        // stripePublishableKey and merchantCountryCode are "".
        return PaymentMethodsResponse(
            paymentMethods = paymentMethods ?: emptyList(),
            selectedPaymentMethod = selectedPaymentMethod,
            customerId = customerId,
            addPaymentMethods = addPaymentMethods ?: emptyList(),
            corporateMethod = corporateMethod,
            stripePublishableKey = stripePublishableKey ?: "",
            stripeAccountId = stripeAccountId,
            merchantName = merchantName ?: "",
            merchantCountryCode = merchantCountryCode ?: "",
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentMethodsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment_methods")
        // The lists are never null, so they are written even when empty, as [].
        listPaymentMethodAdapter.toJson(writer, value_.paymentMethods)
        writer.name("selected_payment_method")
        selectedPaymentMethodNullableAdapter.toJson(writer, value_.selectedPaymentMethod)
        writer.name("customer_id")
        stringNullableAdapter.toJson(writer, value_.customerId)
        writer.name("add_payment_methods")
        listAddPaymentMethodAdapter.toJson(writer, value_.addPaymentMethods)
        writer.name("corporate_method")
        corporateMethodNullableAdapter.toJson(writer, value_.corporateMethod)
        writer.name("stripe_publishable_key")
        stringAdapter.toJson(writer, value_.stripePublishableKey)
        writer.name("stripe_account_id")
        stringNullableAdapter.toJson(writer, value_.stripeAccountId)
        writer.name("merchant_name")
        stringAdapter.toJson(writer, value_.merchantName)
        writer.name("merchant_country_code")
        stringAdapter.toJson(writer, value_.merchantCountryCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentMethodsResponse)"
}
