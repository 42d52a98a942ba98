/*
 * Reads and writes SupportScreenResponse, whose "items" list has a Kotlin default. fromJson uses a
 * bit mask to record whether "items" arrived. If it did, the plain constructor is called;
 * otherwise Kotlin's defaults constructor is called by reflection so that emptyList() applies.
 */
package tormevan.app.data.support

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.support.SupportItem

internal class SupportScreenResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SupportScreenResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * The element type is passed as a parameterized List type so that Moshi decodes each element
     * as SupportItem.
     */
    private val itemsAdapter: JsonAdapter<List<SupportItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SupportItem::class.java),
            emptySet<Annotation>(), "items",
        )

    @Volatile
    private var cachedConstructor: Constructor<SupportScreenResponse>? = null

    override fun fromJson(reader: JsonReader): SupportScreenResponse {
        var items: List<SupportItem>? = null
        // Starts with every bit set (-1). Bit 0 stands for "items" and stays set while that
        // parameter still needs its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = itemsAdapter.fromJson(reader)
                    if (items == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }

                    // Clears bit 0: -1 and -2 gives -2.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"items":[]} leaves mask0 at -2 and takes this branch, while {} keeps it at -1
        // and goes to the reflective path.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters present

            @Suppress("UNCHECKED_CAST")
            SupportScreenResponse(items = items as List<SupportItem>)
        } else {
            val localConstructor: Constructor<SupportScreenResponse> =
                this.cachedConstructor ?: SupportScreenResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.cachedConstructor = it }
            // Bit 0 set in mask0 (-1) makes the constructor ignore the null items argument and use
            // emptyList(); the trailing null fills the marker parameter.
            localConstructor.newInstance(items, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SupportScreenResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)

        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("SupportScreenResponse").append(')')
    }
}
