/*
 * Converts ApiErrorDialogArgs to and from JSON with Moshi. Reading matches each key against a
 * fixed name table and hands its value to a per-type delegate adapter. It also records in a bit
 * mask which of the eleven properties appeared. When all appeared, the primary constructor is
 * called directly. Otherwise the Kotlin defaults constructor is looked up once by reflection,
 * cached, and given the mask so that absent properties take their declared defaults. Writing emits
 * every property through the same delegates.
 */
package tormevan.core.ui.screens.apierror

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import tormevan.core.data.MessageIcon

internal class ApiErrorDialogArgsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiErrorDialogArgs>() {
    /**
     * Name table for selectName. Each name's index is both its branch in fromJson and the mask bit
     * cleared for it, so this order must match fromJson and the constructor's parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message",
        "messageLocalizationKey",
        "icon",
        "title",
        "titleLocalizationKey",
        "buttonText",
        "buttonLocalizationKey",
        "emoji",
        "emojiFontSize",
        "resultCode",
        "dismissible",
    )

    /**
     * Shared by all seven nullable String properties, not only message.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message",
    )

    private val nullableMessageIconAdapter: JsonAdapter<MessageIcon?> = moshi.adapter(
        MessageIcon::class.java,
        emptySet(),
        "icon",
    )

    /**
     * Non-null delegate for buttonLocalizationKey. A JSON null for that key becomes an error in
     * fromJson rather than a stored value.
     */
    private val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "buttonLocalizationKey",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "emojiFontSize",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "dismissible",
    )

    @Volatile
    private var constructorRef: Constructor<ApiErrorDialogArgs>? = null

    /**
     * Reads one JSON object. Unknown keys are skipped, and a key given more than once keeps its
     * last value.
     */
    override fun fromJson(reader: JsonReader): ApiErrorDialogArgs {
        var message: String? = null
        var messageLocalizationKey: String? = null
        var icon: MessageIcon? = null
        var title: String? = null
        var titleLocalizationKey: String? = null
        var buttonText: String? = null
        var buttonLocalizationKey: String? = null
        var emoji: String? = null
        // Placeholder only. When the key is absent, its mask bit stays set and the defaults
        // constructor uses 40 instead of this 0.
        var emojiFontSize = 0
        var resultCode: String? = null
        var dismissible = false

        // Each cleared bit marks a property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The key is not in the table, so both its name and its value are consumed;
                    // the next hasNext then sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0 for index 0. An explicit JSON null also clears the bit, so the
                    // null is kept as given rather than treated as absent.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    messageLocalizationKey = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    icon = nullableMessageIconAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    titleLocalizationKey = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    buttonText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    // A JSON null here fails instead of falling back to alert.ok.
                    buttonLocalizationKey = nonNullStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("buttonLocalizationKey", "buttonLocalizationKey", reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    emoji = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    emojiFontSize = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("emojiFontSize", "emojiFontSize", reader)
                    mask = mask and 0xfffffeff.toInt()
                }

                9 -> {
                    resultCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }

                10 -> {
                    dismissible = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dismissible", "dismissible", reader)
                    mask = mask and 0xfffffbff.toInt()
                }

                else -> Unit
            }
        }
        reader.endObject()

        // True only when all eleven low bits are cleared, that is, every key was present. Then no
        // defaults are needed and the primary constructor runs. The cast holds because a cleared
        // bit 6 means buttonLocalizationKey was assigned a non-null value.
        if (mask == 0xfffff800.toInt()) {
            return ApiErrorDialogArgs(
                message = message,
                messageLocalizationKey = messageLocalizationKey,
                icon = icon,
                title = title,
                titleLocalizationKey = titleLocalizationKey,
                buttonText = buttonText,
                buttonLocalizationKey = buttonLocalizationKey as String,
                emoji = emoji,
                emojiFontSize = emojiFontSize,
                resultCode = resultCode,
                dismissible = dismissible,
            )
        }

        // The defaults constructor takes the eleven properties, then the mask, then a marker.
        // These parameter types must match the primary constructor exactly, or
        // getDeclaredConstructor throws NoSuchMethodException.
        val ctor = constructorRef ?: ApiErrorDialogArgs::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            MessageIcon::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // Example: with only message present the mask is 0xfffffffe, so message is taken as read
        // and the other ten use their defaults, such as emojiFontSize 40 and dismissible false.
        // The trailing null fills the marker parameter.
        return ctor.newInstance(
            message,
            messageLocalizationKey,
            icon,
            title,
            titleLocalizationKey,
            buttonText,
            buttonLocalizationKey,
            emoji,
            emojiFontSize,
            resultCode,
            dismissible,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiErrorDialogArgs?) {
        if (value == null) {
            // A null value is rejected here; wrapping this adapter with nullSafe makes it write a
            // JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property is written, whether or not it equals its default, in the same order as
        // the name table.
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("messageLocalizationKey")
        nullableStringAdapter.toJson(writer, value.messageLocalizationKey)
        writer.name("icon")
        nullableMessageIconAdapter.toJson(writer, value.icon)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("titleLocalizationKey")
        nullableStringAdapter.toJson(writer, value.titleLocalizationKey)
        writer.name("buttonText")
        nullableStringAdapter.toJson(writer, value.buttonText)
        writer.name("buttonLocalizationKey")
        nonNullStringAdapter.toJson(writer, value.buttonLocalizationKey)
        writer.name("emoji")
        nullableStringAdapter.toJson(writer, value.emoji)
        writer.name("emojiFontSize")
        intAdapter.toJson(writer, value.emojiFontSize)
        writer.name("resultCode")
        nullableStringAdapter.toJson(writer, value.resultCode)
        writer.name("dismissible")
        booleanAdapter.toJson(writer, value.dismissible)
        writer.endObject()
    }

    /**
     * The capacity 40 only presizes the builder.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ApiErrorDialogArgs").append(')')
    }
}
