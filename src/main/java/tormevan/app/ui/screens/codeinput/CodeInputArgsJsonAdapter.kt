/*
 * Reads and writes CodeInputArgs as a JSON object with one boolean, isFromScanButton. fromJson
 * records in a bit mask which fields appeared. It then builds the value through the plain
 * constructor when every field was present. Otherwise it uses a reflected defaults constructor,
 * which is looked up once and cached. toJson always writes the field.
 */
package tormevan.app.ui.screens.codeinput

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CodeInputArgsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CodeInputArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isFromScanButton")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(), "isFromScanButton")

    @Volatile
    private var constructorRef: Constructor<CodeInputArgs>? = null

    public override fun fromJson(reader: JsonReader): CodeInputArgs {
        var isFromScanButton: Boolean? = false
        // All bits start set, and reading a field clears its own bit, which is bit 0 here.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws rather than taking the default, and a repeated key keeps
                    // the last value.
                    isFromScanButton = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isFromScanButton",
                        "isFromScanButton", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown names and their values are skipped, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A bit that is still set marks an absent field, which the synthetic constructor fills with its default.
        if (mask0 == 0xfffffffe.toInt()) {
            return CodeInputArgs(
                isFromScanButton = isFromScanButton as Boolean,
            )
        } else {
            // Example: {} leaves mask0 at -1, so the set bit 0 tells the constructor to use the
            // default false.
            val localConstructor: Constructor<CodeInputArgs> = this.constructorRef
                ?: CodeInputArgs::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                isFromScanButton,
                mask0,
                null,
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: CodeInputArgs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isFromScanButton")
        booleanAdapter.toJson(writer, value_.isFromScanButton)
        writer.endObject()
    }

    /**
     * 35 is the exact length of the built text.
     */
    override public fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CodeInputArgs").append(')')
    }
}
