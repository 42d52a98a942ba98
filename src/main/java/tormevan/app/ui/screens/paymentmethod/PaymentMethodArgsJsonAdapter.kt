/*
 * Converts PaymentMethodArgs to and from a JSON object keyed by its five property names. fromJson
 * reads the keys in any order into local variables and skips unknown ones. For each of the four
 * defaulted properties it clears one bit of mask0; controlFlow has no default and no bit. After
 * the object ends, the mask decides between the plain constructor and the reflective defaults
 * constructor cached in constructorRef. toJson writes all five keys in declaration order.
 */
package tormevan.app.ui.screens.paymentmethod

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PaymentMethodArgsJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethodArgs>() {
    private val options = JsonReader.Options.of("controlFlow", "amount", "closeButton",
        "afterSuccessPopUp", "selectCorporate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "controlFlow")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "amount")

    /**
     * One Boolean adapter serves closeButton, afterSuccessPopUp and selectCorporate.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet(), "closeButton")

    @Volatile
    private var constructorRef: Constructor<PaymentMethodArgs>? = null

    override fun fromJson(reader: JsonReader): PaymentMethodArgs {
        var controlFlow: String? = null
        var amount: Long? = null
        // Seeded with false so the !! in the direct path cannot fail; the defaults constructor
        // ignores these values while their bit stays set.
        var closeButton: Boolean? = false
        var afterSuccessPopUp: Boolean? = false
        var selectCorporate: Boolean? = false
        // Bit n stands for constructor parameter n; bit 0 (controlFlow) is never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for the required field fails here; if the key never appears,
                    // missingProperty fails in either branch below.
                    controlFlow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("controlFlow", "controlFlow",
                            reader)
                }
                1 -> {
                    amount = longAdapter.fromJson(reader)
                    // Null is accepted for amount and still counts as supplied, so the default is
                    // not applied.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    closeButton = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closeButton", "closeButton",
                        reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    afterSuccessPopUp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("afterSuccessPopUp", "afterSuccessPopUp",
                        reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    selectCorporate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectCorporate", "selectCorporate",
                        reader)
                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -31 is -1 with bits 1 to 4 cleared, which means all four defaulted keys were read.
        return if (mask0 == -31) {
            // All parameters with defaults are set, invoke the constructor directly
            PaymentMethodArgs(
                controlFlow = controlFlow ?: throw Util.missingProperty("controlFlow", "controlFlow", reader),
                amount = amount,
                closeButton = closeButton!!,
                afterSuccessPopUp = afterSuccessPopUp!!,
                selectCorporate = selectCorporate!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<PaymentMethodArgs> = this.constructorRef ?:
            PaymentMethodArgs::class.java.getDeclaredConstructor(String::class.java, Long::class.javaObjectType,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Example: when only controlFlow and amount are given, mask0 is left at -3, so
            // closeButton, afterSuccessPopUp and selectCorporate take their declared false
            // defaults.
            localConstructor.newInstance(
                controlFlow ?: throw Util.missingProperty("controlFlow", "controlFlow", reader),
                amount,
                closeButton,
                afterSuccessPopUp,
                selectCorporate,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PaymentMethodArgs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("controlFlow")
        stringAdapter.toJson(writer, value_.controlFlow)
        writer.name("amount")
        // A null amount is written as a JSON null; whether the name is kept then depends on the
        // writer's serializeNulls setting.
        longAdapter.toJson(writer, value_.amount)
        writer.name("closeButton")
        booleanAdapter.toJson(writer, value_.closeButton)
        writer.name("afterSuccessPopUp")
        booleanAdapter.toJson(writer, value_.afterSuccessPopUp)
        writer.name("selectCorporate")
        booleanAdapter.toJson(writer, value_.selectCorporate)
        writer.endObject()
    }

    /**
     * 39 is the exact length of the resulting text: 21 + 17 + 1 characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PaymentMethodArgs").append(')')
    }
}
