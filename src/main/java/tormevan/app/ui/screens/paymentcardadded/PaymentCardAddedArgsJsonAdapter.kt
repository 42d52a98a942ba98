/*
 * Reads and writes PaymentCardAddedArgs as a JSON object with one optional key, onDismissPopUpTo.
 * fromJson walks the object, stores the value and clears bit 0 of mask0 when the key is seen. It
 * then picks a constructor from the mask: the plain one when the key was present, otherwise
 * Kotlin's synthetic defaults constructor. That constructor is found by reflection once and kept
 * in constructorRef. toJson always writes the key.
 */
package tormevan.app.ui.screens.paymentcardadded

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PaymentCardAddedArgsJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentCardAddedArgs>() {
    private val options = JsonReader.Options.of("onDismissPopUpTo")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "onDismissPopUpTo")

    @Volatile
    private var constructorRef: Constructor<PaymentCardAddedArgs>? = null

    override fun fromJson(reader: JsonReader): PaymentCardAddedArgs {
        var onDismissPopUpTo: String? = null
        // Every bit set means every default is still needed; reading a key clears the bit of its
        // parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    onDismissPopUpTo = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -2, which is -1 with bit 0 cleared: the key appeared, even as JSON null,
        // so no default is used.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            PaymentCardAddedArgs(
                onDismissPopUpTo = onDismissPopUpTo
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<PaymentCardAddedArgs> = this.constructorRef ?:
            PaymentCardAddedArgs::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // With mask -1, bit 0 stays set, so the constructor ignores the passed null and
            // applies the declared default.
            localConstructor.newInstance(
                onDismissPopUpTo,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PaymentCardAddedArgs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("onDismissPopUpTo")
        stringAdapter.toJson(writer, value_.onDismissPopUpTo)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PaymentCardAddedArgs").append(')')
    }
}
