/*
 * Reads and writes WebPaymentArgs as a JSON object for Moshi. fromJson gathers the fields by name
 * and uses a bit mask to record whether the optional afterSuccessPopUpTo key appeared. If the key
 * appeared, the constructor is called directly. If not, a reflective default-argument constructor
 * applies the Kotlin default. toJson writes all three keys in fixed order.
 */
package tormevan.app.ui.screens.webpayment

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WebPaymentArgsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WebPaymentArgs>() {
    /**
     * The order of names here fixes the indices that selectName returns: 0 for link, 1 for
     * paymentProvider, 2 for afterSuccessPopUpTo and -1 for unknown names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("link", "paymentProvider",
            "afterSuccessPopUpTo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "link")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "afterSuccessPopUpTo")

    /**
     * The constructor is looked up the first time the default-argument path runs and is reused
     * after that.
     */
    @Volatile
    private var constructorRef: Constructor<WebPaymentArgs>? = null

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("WebPaymentArgs").append(')')
        }

    override fun fromJson(reader: JsonReader): WebPaymentArgs {
        var link: String? = null
        var paymentProvider: String? = null
        var afterSuccessPopUpTo: String? = null
        // Every bit starts set, and bit 2 marks the third constructor parameter,
        // afterSuccessPopUpTo, as still needing its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here and is not treated as missing; a repeated key
                // overwrites the earlier value.
                0 -> {
                    // link
                    link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                      "link", "link", reader)
                }
                1 -> {
                    // paymentProvider
                    paymentProvider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentProvider",
                            "paymentProvider", reader)
                }
                2 -> {
                    // afterSuccessPopUpTo
                    afterSuccessPopUpTo = nullableStringAdapter.fromJson(reader)
                    // This clears bit 2, so mask0 becomes -5 even when the value read was null.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is true only when the optional key was present. For example,
        // {"link":"a","paymentProvider":"b","afterSuccessPopUpTo":null} gives -5 and a direct
        // call, while leaving that key out keeps mask0 at -1.
        return if (mask0 == 0xfffffffb.toInt()) {
          WebPaymentArgs(
              link = link ?: throw Util.missingProperty("link", "link", reader),
              paymentProvider = paymentProvider ?: throw Util.missingProperty("paymentProvider", "paymentProvider",
                  reader),
              afterSuccessPopUpTo = afterSuccessPopUpTo
          )
        } else {
          // This matches Kotlin's synthetic default-argument constructor, which takes the three
          // properties, the int mask and a marker; a set bit makes it use the default of null.
          val localConstructor: Constructor<WebPaymentArgs> = this.constructorRef ?:
              WebPaymentArgs::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER,
          ).also { this.constructorRef = it }
          // link and paymentProvider are still required here, and a missing one throws
          // missingProperty.
          localConstructor.newInstance(
              link ?: throw Util.missingProperty("link", "link", reader),
              paymentProvider ?: throw Util.missingProperty("paymentProvider", "paymentProvider", reader),
              afterSuccessPopUpTo,
              mask0,
              null,
          )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WebPaymentArgs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("paymentProvider")
        stringAdapter.toJson(writer, value_.paymentProvider)
        writer.name("afterSuccessPopUpTo")
        nullableStringAdapter.toJson(writer, value_.afterSuccessPopUpTo)
        writer.endObject()
    }
}
