/*
 * Converts FenbeTroArgs to and from a JSON object with five keys. In fromJson, each key is matched
 * to an index through options and read with the adapter for its type. mask0 records whether
 * onDismissPopUpTo, the only property with a default, was present. That decides whether the
 * primary constructor is called or a reflective default constructor, which is looked up once and
 * then cached. toJson always writes all five keys in one fixed order.
 */
package tormevan.app.ui.screens.fenbetro

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class FenbeTroArgsJsonAdapter(moshi: Moshi) : JsonAdapter<FenbeTroArgs>() {
    /**
     * selectName returns the position of a name in this list, so the order here must match
     * branches 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "amountFormatted",
            "paymentMethodId", "paymentProvider", "onDismissPopUpTo")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "amountFormatted")

    /**
     * This adapter accepts a JSON null, while null results from stringAdapter are turned into
     * unexpectedNull errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "paymentMethodId")

    @Volatile
    private var constructorRef: Constructor<FenbeTroArgs>? = null

    override fun fromJson(reader: JsonReader): FenbeTroArgs {
        var amount: Long? = null
        var amountFormatted: String? = null
        var paymentMethodId: String? = null
        var paymentProvider: String? = null
        var onDismissPopUpTo: String? = null
        // mask0 starts with all bits set. Bit 4 (0x10) stands for onDismissPopUpTo, the fifth
        // constructor parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws at once. An absent key leaves the local null,
                    // and missingProperty reports it when the object is built.
                    amount = longAdapter.fromJson(reader) ?: throw unexpectedNull("amount", "amount",
                            reader)
                }

                1 -> {
                    amountFormatted = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "amountFormatted", "amountFormatted", reader)
                }

                2 -> {
                    // paymentMethodId has no default, so it is not tracked in mask0; an absent key
                    // yields null.
                    paymentMethodId = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    paymentProvider = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "paymentProvider", "paymentProvider", reader)
                }

                4 -> {
                    onDismissPopUpTo = nullableStringAdapter.fromJson(reader)
                    // Clear bit for "onDismissPopUpTo" property in mask0.
                    mask0 = mask0 and 0x10.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key and its whole value, nested content included, are dropped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 4 cleared is -17. For example, JSON containing onDismissPopUpTo takes this
        // branch, while JSON without it leaves mask0 at -1.
        return if (mask0 == -17){

            // Every property that has a default was read, so the primary constructor is used.
            FenbeTroArgs(amount = amount ?: throw missingProperty("amount", "amount", reader),
                    amountFormatted = amountFormatted ?: throw
                    missingProperty("amountFormatted", "amountFormatted", reader), paymentMethodId =
                    paymentMethodId, paymentProvider = paymentProvider ?: throw
                    missingProperty("paymentProvider", "paymentProvider", reader), onDismissPopUpTo =
                    onDismissPopUpTo)
        } else {

            // A property with a default was absent: the synthetic constructor applies the
            // defaults for the bits still set in mask0.
            val localConstructor: Constructor<FenbeTroArgs> = this.constructorRef ?:
            FenbeTroArgs::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }

            // mask0 is passed with bit 4 still set, so the constructor replaces the null
            // onDismissPopUpTo with its default. The final null fills the marker parameter.
            localConstructor.newInstance(amount ?: throw missingProperty("amount", "amount", reader),
                    amountFormatted ?: throw
                    missingProperty("amountFormatted", "amountFormatted", reader), paymentMethodId,
                    paymentProvider ?: throw
                    missingProperty("paymentProvider", "paymentProvider", reader), onDismissPopUpTo,
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FenbeTroArgs?) {
        // Writing a null FenbeTroArgs fails here unless the adapter is wrapped with nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to" +
                " write nullable values.")
        writer.beginObject()
        writer.name("amount")
        longAdapter.toJson(writer, value_.amount)
        writer.name("amountFormatted")
        stringAdapter.toJson(writer, value_.amountFormatted)
        writer.name("paymentMethodId")
        nullableStringAdapter.toJson(writer, value_.paymentMethodId)
        writer.name("paymentProvider")
        stringAdapter.toJson(writer, value_.paymentProvider)
        writer.name("onDismissPopUpTo")
        nullableStringAdapter.toJson(writer, value_.onDismissPopUpTo)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FenbeTroArgs)"
}
