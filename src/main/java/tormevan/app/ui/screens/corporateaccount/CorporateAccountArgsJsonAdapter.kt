/*
 * Reads and writes CorporateAccountArgs as JSON through Moshi, handing each property to a String
 * or nullable Int adapter taken once from the Moshi instance. Reading records in a bit mask
 * whether the defaulted property was present. It then builds the object either directly or through
 * the reflective default-argument constructor, which is looked up once and cached. Writing always
 * emits both property names in declaration order.
 */
package tormevan.app.ui.screens.corporateaccount

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CorporateAccountArgsJsonAdapter(moshi: Moshi) : JsonAdapter<CorporateAccountArgs>() {
    /**
     * selectName returns 0 for controlFlow, 1 for corporateAccountId and -1 for any other name,
     * following the order given here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("controlFlow", "corporateAccountId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "controlFlow")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "corporateAccountId")

    /**
     * Volatile makes a constructor cached by one thread visible to others; threads that race only
     * repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CorporateAccountArgs>? = null

    override fun fromJson(reader: JsonReader): CorporateAccountArgs {
        var controlFlow: String? = null
        var corporateAccountId: Int? = null
        // Bit 1 is cleared once corporateAccountId has been read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    controlFlow = stringAdapter.fromJson(reader)
                    // An explicit JSON null for controlFlow fails at once, while a missing key is
                    // only reported after the object ends.
                    if (controlFlow == null) throw Util.unexpectedNull("controlFlow", "controlFlow", reader)
                }
                1 -> {
                    // An explicit null is kept as read and still counts as present for the mask.
                    corporateAccountId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra properties do
                    // not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: with both keys present the mask goes from -1 to -1 and ~2 = -3, so the plain
        // constructor runs; with only controlFlow it stays -1 and the branch below is taken.
        if (mask == -3) {
            if (controlFlow == null) throw Util.missingProperty("controlFlow", "controlFlow", reader)

            return CorporateAccountArgs(
                controlFlow = controlFlow,
                corporateAccountId = corporateAccountId
            )
        }

        // Missing properties fall back to their defaults through the synthetic constructor
        val constructor = constructorRef ?: CorporateAccountArgs::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        if (controlFlow == null) throw Util.missingProperty("controlFlow", "controlFlow", reader)
        // The mask fills the constructor's primitive Int slot, where a set bit 1 makes
        // corporateAccountId take its default; the trailing null fills the marker slot.
        return constructor.newInstance(controlFlow, corporateAccountId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: CorporateAccountArgs?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        writer.name("controlFlow")
        stringAdapter.toJson(writer, value.controlFlow)
        writer.name("corporateAccountId")
        nullableIntAdapter.toJson(writer, value.corporateAccountId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"CorporateAccountArgs"})"
}
