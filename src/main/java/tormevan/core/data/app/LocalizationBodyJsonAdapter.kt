/*
 * Converts LocalizationBody to and from JSON. fromJson reads code as required and date_updated as
 * optional, and records in localMask whether date_updated appeared. If it did, the plain
 * constructor is used. Otherwise a reflective call to the Kotlin default-argument constructor lets
 * the class supply its own default. toJson always writes both keys.
 */
package tormevan.core.data.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocalizationBodyJsonAdapter(moshi: Moshi) : JsonAdapter<LocalizationBody>() {

    @Volatile
    private var constructorRef: Constructor<LocalizationBody>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("code", "date_updated")

    private val codeAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "code"
    )

    private val lastUpdateAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "lastUpdate"
    )

    override fun fromJson(reader: JsonReader): LocalizationBody {
        // All bits set means every defaulted parameter still wants its default; bit 1 (value 2)
        // stands for lastUpdate.
        var localMask = -1
        reader.beginObject()

        var code: String? = null
        var lastUpdate: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> code = codeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> {
                    lastUpdate = lastUpdateAdapter.fromJson(reader)
                    // Example: -1 and 2.inv(), which is -3, yields -3, the value checked after the
                    // loop.
                    localMask = localMask and 2.inv()
                }
            }
        }

        reader.endObject()
        // -3 means every defaulted parameter was read, so the primary constructor can be used
        return if (localMask == -3) {
            LocalizationBody(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                lastUpdate = lastUpdate
            )
        } else {
            // The parameters are code, lastUpdate, the mask and a marker. The mask's set bits tell
            // that constructor which parameters to default, and null is passed for the marker.
            val localConstructor = constructorRef ?: LocalizationBody::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            localConstructor.newInstance(
                code ?: throw Util.missingProperty("code", "code", reader),
                lastUpdate, localMask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LocalizationBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)

        writer.name("date_updated")
        lastUpdateAdapter.toJson(writer, value_.lastUpdate)

        writer.endObject()
    }

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(LocalizationBody)") }
}
