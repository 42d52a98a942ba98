/*
 * Turns the JSON form of IdVerificationRequiredArgs into the data class and back, using a single
 * optional userVerificationId key. fromJson records in a bit mask whether the key was seen. It
 * then calls either the plain constructor or, when the key was absent, the Kotlin
 * default-arguments constructor, which is found once by reflection and kept in constructorCache.
 */
package tormevan.app.ui.screens.idverificationrequired

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class IdVerificationRequiredArgsJsonAdapter(moshi: Moshi) : JsonAdapter<IdVerificationRequiredArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("userVerificationId"))
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(), "userVerificationId")
    @Volatile
    private var constructorCache: Constructor<IdVerificationRequiredArgs>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): IdVerificationRequiredArgs? {
        var userVerificationId: String? = null
        // Starts with all bits set (-1); bit 0 stands for userVerificationId, the one parameter
        // with a default, and stays set while the key is unseen.
        var intishMask = 0x0.inv()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userVerificationId = stringAdapter.fromJson(reader)
                    // Clearing bit 0 marks the key as given, even when its value is JSON null, so
                    // the mask becomes -2.
                    intishMask = intishMask and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // For {"userVerificationId":"a"} the mask is -2 and the plain constructor runs; for {} it
        // stays -1 and the synthetic constructor applies the default.
        return if (intishMask == -2) {
            IdVerificationRequiredArgs(userVerificationId)
        } else {
            var constructorCache = this.constructorCache
            if (constructorCache == null) {
                constructorCache = IdVerificationRequiredArgs::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorCache = constructorCache
            }
            // The trailing null fills the marker parameter of the synthetic constructor.
            constructorCache.newInstance(userVerificationId, intishMask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: IdVerificationRequiredArgs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userVerificationId")
        stringAdapter.toJson(writer, value_.userVerificationId)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(48)
            .append("GeneratedJsonAdapter(")
            .append("IdVerificationRequiredArgs")
            .append(')')
            .toString()
    }
}
