/*
 * Reads and writes SubscriptionArgs for Moshi. subAccountId may be absent or null, and an absent
 * key falls back to the Kotlin default through a reflected constructor that is looked up once and
 * cached.
 */
package tormevan.app.ui.screens.subscriptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscriptionArgsJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("subAccountId")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "subAccountId")

    @Volatile
    private var constructorRef: Constructor<SubscriptionArgs>? = null

    public override fun fromJson(reader: JsonReader): SubscriptionArgs {
        var subAccountId: Int? = null
        // mask0 starts with all bits set; reading subAccountId clears bit 0, even when the value
        // is JSON null, giving -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    subAccountId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 means the key was present, so the plain constructor is used; for {} the mask stays -1
        // and the defaults constructor fills subAccountId with its default, null.
        if (mask0 == -2) {
            return SubscriptionArgs(subAccountId)
        }
        val localConstructor: Constructor<SubscriptionArgs> = this.constructorRef ?: SubscriptionArgs::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(subAccountId, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value: SubscriptionArgs?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subAccountId")
        nullableIntAdapter.toJson(writer, value.subAccountId)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length of the built string: 21 + 16 + 1 characters.
     */
    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SubscriptionArgs").append(')')
    }
}
