/*
 * Converts the start-ride failure between JSON and StartRideResponseError. Four delegate adapters
 * from Moshi cover the value kinds: a String adapter shared by message, error_code and
 * user_verification_id; a Boolean adapter for the two non-null flags; a boxed Boolean adapter for
 * needs_id_verification; and the SelectedPaymentMethod adapter. fromJson seeds every local with a
 * default, so it builds the result without required-key checks. toJson writes all seven keys in
 * option order.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [StartRideResponseError]. Every key may be absent; is_timeout and
 * needs_wallet are then false but may not be JSON null, the others may be null.
 */
class StartRideResponseErrorJsonAdapter(moshi: Moshi) : JsonAdapter<StartRideResponseError>() {
    /**
     * Indices 0 to 6 here must stay aligned with the branches in fromJson; reordering one without
     * the other reads values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message", "error_code", "is_timeout", "needs_id_verification", "user_verification_id",
        "needs_wallet", "payment_method"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * In Kotlin, Boolean::class.java is the primitive boolean type. The adapter below asks for the
     * boxed type so that a JSON null can come back as null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isTimeout")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "needsIdVerification")

    private val paymentMethodAdapter: JsonAdapter<SelectedPaymentMethod?> =
        moshi.adapter(SelectedPaymentMethod::class.java, emptySet(), "paymentMethod")

    override fun fromJson(reader: JsonReader): StartRideResponseError {
        var message: String? = null
        var errorCode: String? = null
        // These seeds repeat the data class's defaults. The result is built with every argument
        // named, so a changed default in the class is not picked up here.
        var isTimeout = false
        var needsIdVerification: Boolean? = null
        var userVerificationId: String? = null
        var needsWallet = false
        var paymentMethod: SelectedPaymentMethod? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = stringAdapter.fromJson(reader)
                1 -> errorCode = stringAdapter.fromJson(reader)
                // For {"is_timeout": true} the result has isTimeout true, needsWallet false and
                // every other field null. "is_timeout": null fails instead.
                2 -> isTimeout = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isTimeout", "is_timeout", reader)
                3 -> needsIdVerification = nullableBooleanAdapter.fromJson(reader)
                4 -> userVerificationId = stringAdapter.fromJson(reader)
                5 -> needsWallet = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("needsWallet", "needs_wallet", reader)
                // A nested payment_method is read by Moshi's adapter for SelectedPaymentMethod.
                // With the adapter in this package, it must carry card_name and payment_type, or
                // the whole read fails.
                6 -> paymentMethod = paymentMethodAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StartRideResponseError(
            message = message,
            errorCode = errorCode,
            isTimeout = isTimeout,
            needsIdVerification = needsIdVerification,
            userVerificationId = userVerificationId,
            needsWallet = needsWallet,
            paymentMethod = paymentMethod,
        )
    }

    override fun toJson(writer: JsonWriter, value_: StartRideResponseError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("error_code")
        stringAdapter.toJson(writer, value_.errorCode)
        writer.name("is_timeout")
        booleanAdapter.toJson(writer, value_.isTimeout)
        writer.name("needs_id_verification")
        // A null needs_id_verification, and below a null payment_method, are passed to their
        // adapters and written as JSON null.
        nullableBooleanAdapter.toJson(writer, value_.needsIdVerification)
        writer.name("user_verification_id")
        stringAdapter.toJson(writer, value_.userVerificationId)
        writer.name("needs_wallet")
        booleanAdapter.toJson(writer, value_.needsWallet)
        writer.name("payment_method")
        paymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StartRideResponseError)"
}
