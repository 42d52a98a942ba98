/*
 * Reads and writes PhoneConfirmationArgs as a JSON object with five named fields, using one
 * adapter per value type. The string adapter serves all three string fields. toJson writes the
 * fields in declaration order. fromJson accepts them in any order, skips unknown names, and
 * rejects both an explicit null and an absent field, so every property must appear with a value.
 */
package tormevan.app.ui.screens.phoneconfirmation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PhoneConfirmationArgsJsonAdapter(moshi: Moshi) : JsonAdapter<PhoneConfirmationArgs>() {
    /**
     * The index of each name here is the value selectName returns, so the when branches 0 to 4
     * must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isLoginFlow", "nextSmsCodeResendMillisInFuture", "tokenForPhoneVerification", "countryCallingCode", "phoneNumber")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isLoginFlow")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "nextSmsCodeResendMillisInFuture")
    /**
     * Shared by tokenForPhoneVerification, countryCallingCode and phoneNumber.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tokenForPhoneVerification")

    override fun toJson(writer: JsonWriter, value: PhoneConfirmationArgs?) {
        // A null object is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isLoginFlow")
        booleanAdapter.toJson(writer, value.isLoginFlow)
        writer.name("nextSmsCodeResendMillisInFuture")
        longAdapter.toJson(writer, value.nextSmsCodeResendMillisInFuture)
        writer.name("tokenForPhoneVerification")
        stringAdapter.toJson(writer, value.tokenForPhoneVerification)
        writer.name("countryCallingCode")
        stringAdapter.toJson(writer, value.countryCallingCode)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PhoneConfirmationArgs {
        reader.beginObject()
        // The locals start as null to mean "not seen yet". A field repeated in the input keeps its
        // last value.
        var isLoginFlow: Boolean? = null
        var nextSmsCodeResendMillisInFuture: Long? = null
        var tokenForPhoneVerification: String? = null
        var countryCallingCode: String? = null
        var phoneNumber: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isLoginFlow = booleanAdapter.fromJson(reader)
                    // An explicit JSON null fails at once with unexpectedNull, before the rest of
                    // the object is read. The same check follows in every branch.
                    if (isLoginFlow == null) {
                        throw Util.unexpectedNull("isLoginFlow", "isLoginFlow", reader)
                    }
                }
                1 -> {
                    nextSmsCodeResendMillisInFuture = longAdapter.fromJson(reader)
                    if (nextSmsCodeResendMillisInFuture == null) {
                        throw Util.unexpectedNull("nextSmsCodeResendMillisInFuture", "nextSmsCodeResendMillisInFuture", reader)
                    }
                }
                2 -> {
                    tokenForPhoneVerification = stringAdapter.fromJson(reader)
                    if (tokenForPhoneVerification == null) {
                        throw Util.unexpectedNull("tokenForPhoneVerification", "tokenForPhoneVerification", reader)
                    }
                }
                3 -> {
                    countryCallingCode = stringAdapter.fromJson(reader)
                    if (countryCallingCode == null) {
                        throw Util.unexpectedNull("countryCallingCode", "countryCallingCode", reader)
                    }
                }
                4 -> {
                    phoneNumber = stringAdapter.fromJson(reader)
                    if (phoneNumber == null) {
                        throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated left to right, so the first absent field in declaration order is
        // reported. For example, {"isLoginFlow":true} throws missingProperty for
        // nextSmsCodeResendMillisInFuture.
        return PhoneConfirmationArgs(isLoginFlow ?: throw Util.missingProperty("isLoginFlow", "isLoginFlow", reader)!!, nextSmsCodeResendMillisInFuture ?: throw Util.missingProperty("nextSmsCodeResendMillisInFuture", "nextSmsCodeResendMillisInFuture", reader)!!, tokenForPhoneVerification ?: throw Util.missingProperty("tokenForPhoneVerification", "tokenForPhoneVerification", reader)!!, countryCallingCode ?: throw Util.missingProperty("countryCallingCode", "countryCallingCode", reader)!!, phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber", reader)!!)
    }

    override fun toString(): String = "GeneratedJsonAdapter(PhoneConfirmationArgs)"
}
