/*
 * Converts OpenAppImpl to and from JSON, where both keys are optional. fromJson clears one
 * localMask bit for each key it reads. It uses the plain constructor only when both keys appeared;
 * otherwise it calls the default-argument constructor, so missing keys get false and an empty
 * string. toJson reads the private link through the LanguageItem key getter.
 */
package tormevan.core.data.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpenAppImplJsonAdapter(moshi: Moshi) : JsonAdapter<OpenAppImpl>() {

    @Volatile
    private var constructorRef: Constructor<OpenAppImpl>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("update_required", "update_link")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "updateRequired"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "updateLink"
    )

    override fun fromJson(reader: JsonReader): OpenAppImpl {
        // This initial false is ignored when update_required is absent, because its mask bit stays
        // set and the constructor applies its own default.
        var updateRequired: Boolean = false
        var updateLink: String? = null
        var localMask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    updateRequired = booleanAdapter.fromJson(reader)
                        ?:  throw Util.unexpectedNull("updateRequired", "update_required", reader)
                    localMask = localMask and 1.inv()
                }
                1 -> {
                    // There is no null check here: an explicit JSON null is stored as null and
                    // clears the bit, so it is not replaced by the empty-string default.
                    updateLink = stringAdapter.fromJson(reader)
                    localMask = localMask and 2.inv()
                }
            }
        }

        reader.endObject()
        // -4 means both defaulted parameters were read, so the primary constructor can be used
        return if (localMask == -4) OpenAppImpl(updateRequired, updateLink) else {
            // Example: JSON with only update_required true clears bit 0, giving -1 and 1.inv() =
            // -2, so this path runs and update_link becomes an empty string.
            val localConstructor =  constructorRef ?: OpenAppImpl::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            localConstructor.newInstance(
                updateRequired, updateLink, localMask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OpenAppImpl?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("update_required")
        booleanAdapter.toJson(writer, value_.updateRequired)

        writer.name("update_link")
        stringAdapter.toJson(writer, value_.key)

        writer.endObject()
    }

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(OpenAppImpl)") }
}
