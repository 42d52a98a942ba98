/*
 * Converts BelmeTraArgs to and from a JSON object with the single field subtitleLocalizationKey.
 * fromJson records in a bit mask whether that key was read. If it was, it calls the ordinary
 * constructor; if not, it reflectively calls the Kotlin default-arguments constructor so the
 * declared default applies. toJson always writes the key.
 */
package tormevan.app.ui.screens.belmetra

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BelmeTraArgsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BelmeTraArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("subtitleLocalizationKey")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "subtitleLocalizationKey")

    @Volatile
    private var constructorRef: Constructor<BelmeTraArgs>? = null

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("BelmeTraArgs").append(')')
        }

    override fun fromJson(reader: JsonReader): BelmeTraArgs {
        var subtitleLocalizationKey: String? = null
        // Every bit starts set, meaning "use the default"; bit 0 belongs to
        // subtitleLocalizationKey.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index in options, or -1 for any other name.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for the key throws rather than falling back to the default.
                    subtitleLocalizationKey = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("subtitleLocalizationKey",
                                "subtitleLocalizationKey", reader)
                    // Clear the bit so the default value is not applied.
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
        // -2 is -1 with bit 0 cleared, so the key was read: {"subtitleLocalizationKey":"x"} gives
        // -2, while {} leaves -1 and takes the else branch.
        if (mask0 == -2) {
            return BelmeTraArgs(
                subtitleLocalizationKey = subtitleLocalizationKey as String,
            )
        } else {
            // Missing values go through the synthetic constructor that fills in defaults.
            val localConstructor: Constructor<BelmeTraArgs> = this.constructorRef ?:
                BelmeTraArgs::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // The constructor is cached so later decodes skip the reflective lookup.
                    this.constructorRef = it
                }
            // Passing the mask makes the constructor substitute the default for each set bit; the
            // null fills the marker parameter.
            return localConstructor.newInstance(subtitleLocalizationKey, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BelmeTraArgs?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subtitleLocalizationKey")
        stringAdapter.toJson(writer, value.subtitleLocalizationKey)
        writer.endObject()
    }
}
