/*
 * Converts InsufficientFundsArgs to and from JSON with the keys paymentMethodFlow, controlFlow and
 * amount. fromJson reads keys in any order and skips unknown ones. It tracks only amount in a bit
 * mask, since amount is the sole parameter with a default; the two required fields are checked for
 * presence after the object ends. The mask decides which constructor builds the result, and the
 * reflective default-arguments constructor is looked up once and cached. toJson writes all three
 * keys in declaration order and rejects a null value.
 */
package tormevan.app.ui.screens.insufficientfunds

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class InsufficientFundsArgsJsonAdapter(moshi: Moshi) : JsonAdapter<InsufficientFundsArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("paymentMethodFlow", "controlFlow", "amount"))
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "paymentMethodFlow")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "controlFlow")
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter<Long>(Long::class.javaObjectType, emptySet(), "amount")
    @Volatile
    private var constructorCache: Constructor<InsufficientFundsArgs>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): InsufficientFundsArgs? {
        var paymentMethodFlow: Boolean? = null
        var controlFlow: String? = null
        var amount: Long? = null
        // Starts as -1; bit 2 (0x4) matches amount's position as the third constructor parameter.
        var intishMask = 0x0.inv()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key holding JSON null throws here, whereas an absent key is caught
                    // later by missingProperty.
                    paymentMethodFlow = booleanAdapter.fromJson(reader)?: throw Util.unexpectedNull("paymentMethodFlow", "paymentMethodFlow",
                        reader)
                }
                1 -> {
                    controlFlow = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("controlFlow", "controlFlow",
                        reader)
                }
                2 -> {
                    amount = longAdapter.fromJson(reader)
                    // Clearing bit 2 turns -1 into -5; a null amount still counts as given.
                    intishMask = intishMask and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // Example: {"paymentMethodFlow":true,"controlFlow":"x","amount":5} gives -5 and the direct
        // call. Without amount the mask stays -1, and the synthetic constructor fills amount with
        // null; it ignores the bits of parameters that have no default.
        return if (intishMask == -5) {
            InsufficientFundsArgs(paymentMethodFlow?: throw Util.missingProperty("paymentMethodFlow",
                "paymentMethodFlow", reader), controlFlow?: throw Util.missingProperty("controlFlow",
                "controlFlow", reader), amount)
        } else {
            var constructorCache = this.constructorCache
            if (constructorCache == null) {
                // The synthetic constructor takes the three properties, then the Int mask and a
                // marker parameter.
                constructorCache = InsufficientFundsArgs::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorCache = constructorCache
            }
            constructorCache.newInstance(paymentMethodFlow?: throw Util.missingProperty("paymentMethodFlow",
                "paymentMethodFlow", reader), controlFlow?: throw Util.missingProperty("controlFlow",
                "controlFlow", reader), amount, intishMask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: InsufficientFundsArgs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentMethodFlow")
        booleanAdapter.toJson(writer, value_.paymentMethodFlow)
        writer.name("controlFlow")
        stringAdapter.toJson(writer, value_.controlFlow)
        writer.name("amount")
        longAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(43)
            .append("GeneratedJsonAdapter(")
            .append("InsufficientFundsArgs")
            .append(')')
            .toString()
    }
}
