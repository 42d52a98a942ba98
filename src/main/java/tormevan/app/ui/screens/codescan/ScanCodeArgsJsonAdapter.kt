/*
 * Reads and writes ScanCodeArgs as a JSON object with two booleans, isPromo and isFromScanButton,
 * through one shared boolean adapter. fromJson clears one mask bit per field read: bit 0 for
 * isPromo and bit 1 for isFromScanButton. It calls the plain constructor only if both fields
 * appeared. Otherwise a reflected defaults constructor, looked up once and cached in
 * constructorRef, receives the mask and fills in the missing fields. toJson writes both fields in
 * declaration order.
 */
package tormevan.app.ui.screens.codescan

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ScanCodeArgsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScanCodeArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isPromo", "isFromScanButton")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(), "isPromo")

    /**
     * Volatile, so a constructor cached by one thread is seen by the others; concurrent first
     * calls only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ScanCodeArgs>? = null

    public override fun fromJson(reader: JsonReader): ScanCodeArgs {
        var isPromo: Boolean? = false
        var isFromScanButton: Boolean? = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws rather than taking the default, and a repeated key keeps
                    // the last value.
                    isPromo = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPromo", "isPromo", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    isFromScanButton = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isFromScanButton",
                        "isFromScanButton", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown names are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A bit that is still set marks an absent field, which the synthetic constructor fills with its default.
        if (mask0 == 0xfffffffc.toInt()) {
            // When both fields are present, -1 with bits 0 and 1 cleared gives 0xfffffffc.
            return ScanCodeArgs(
                isPromo = isPromo as Boolean,
                isFromScanButton = isFromScanButton as Boolean,
            )
        } else {
            // Example: {"isPromo":true} gives mask -2 (0xfffffffe). Bit 1 is still set, so
            // isFromScanButton takes its default false.
            val localConstructor: Constructor<ScanCodeArgs> = this.constructorRef
                ?: ScanCodeArgs::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                isPromo,
                isFromScanButton,
                mask0,
                null,
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: ScanCodeArgs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isPromo")
        booleanAdapter.toJson(writer, value_.isPromo)
        writer.name("isFromScanButton")
        booleanAdapter.toJson(writer, value_.isFromScanButton)
        writer.endObject()
    }

    /**
     * 34 is the exact length of the built text.
     */
    override public fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ScanCodeArgs").append(')')
    }
}
