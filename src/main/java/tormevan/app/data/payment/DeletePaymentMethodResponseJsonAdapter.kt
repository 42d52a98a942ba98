/*
 * Converts DeletePaymentMethodResponse, the answer to detaching a payment method, to and from
 * JSON. fromJson reads status, error_message, message and selected_payment_method in any order and
 * skips other keys. An absent key takes its default. toJson writes all four keys back.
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
 * Reads and writes [DeletePaymentMethodResponse]; every key is optional.
 */
class DeletePaymentMethodResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeletePaymentMethodResponse>() {
    /**
     * The index order here must match the when in fromJson: status, error_message, message,
     * selected_payment_method.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "error_message", "message", "selected_payment_method")

    /**
     * This adapter is for the primitive int type. A JSON null or a non-integer status fails the
     * read instead of defaulting.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "status")
    /**
     * One nullable String adapter reads and writes both error_message and message.
     */
    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")
    private val selectedPaymentMethodNullableAdapter: JsonAdapter<SelectedPaymentMethod?> = moshi.adapter(SelectedPaymentMethod::class.java, emptySet(), "selectedPaymentMethod")

    override fun fromJson(reader: JsonReader): DeletePaymentMethodResponse {
        var status: Int? = null
        var errorMessage: String? = null
        var message: String? = null
        var selectedPaymentMethod: SelectedPaymentMethod? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Only an absent key falls back to 0 below. An explicit null throws here.
                0 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> errorMessage = stringNullableAdapter.fromJson(reader)
                2 -> message = stringNullableAdapter.fromJson(reader)
                // The nested object is read by the adapter Moshi gives SelectedPaymentMethod. A
                // JSON null leaves the field null.
                3 -> selectedPaymentMethod = selectedPaymentMethodNullableAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A response without a status key gets 0, the same value a server status of 0 gives. For
        // example, {"error_message":"x"} gives status 0 with errorMessage "x".
        return DeletePaymentMethodResponse(
            status = status ?: 0,
            errorMessage = errorMessage,
            message = message,
            selectedPaymentMethod = selectedPaymentMethod,
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeletePaymentMethodResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        // status is always written as a number, including the default 0.
        intAdapter.toJson(writer, value_.status)
        writer.name("error_message")
        stringNullableAdapter.toJson(writer, value_.errorMessage)
        writer.name("message")
        stringNullableAdapter.toJson(writer, value_.message)
        writer.name("selected_payment_method")
        selectedPaymentMethodNullableAdapter.toJson(writer, value_.selectedPaymentMethod)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeletePaymentMethodResponse)"
}
