/*
 * Reads and writes ErrorResponse JSON with Moshi's streaming API. fromJson matches each key
 * against a fixed option table, parses the value with a shared delegate adapter, and clears the
 * key's bit in a mask. If all eleven keys were seen, it calls the primary constructor. Otherwise
 * it calls Kotlin's defaults constructor through reflection, passing the mask so that absent
 * properties take their declared defaults. toJson writes all eleven keys in the same order.
 */
package tormevan.core.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse>() {

    /**
     * selectName returns a key's index in this list, and that index chooses the branch in
     * fromJson, so the order here must match the branches and the mask bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "status",
            "code",
            "message_title",
            "message",
            "message_button",
            "message_icon",
            "message_emoji",
            "action_open_wallet",
            "action_open_payment_method",
            "add_action_register",
            "error"
        )

    /**
     * One adapter is shared by all seven string properties.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(), "status"
        )

    private val messageIconAdapter: JsonAdapter<MessageIcon?> =
        moshi.adapter(
            MessageIcon::class.java, emptySet(), "messageIcon"
        )

    /**
     * One adapter is shared by the three flag properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java, emptySet(), "actionOpenWallet"
        )

    @Volatile
    private var constructorRef: Constructor<ErrorResponse>? = null

    override fun fromJson(reader: JsonReader): ErrorResponse {
        var status: String? = null
        var code: String? = null
        var messageTitle: String? = null
        var message: String? = null
        var messageButton: String? = null
        var messageIcon: MessageIcon? = null
        var messageEmoji: String? = null
        // Flags start as false and only ever receive non-null parsed values, which keeps the !!
        // calls in the primary-constructor path from failing.
        var actionOpenWallet: Boolean? = false
        var actionOpenPaymentMethod: Boolean? = false
        var addActionRegister: Boolean? = false
        var error: String? = null

        // All bits start set; bit i stands for option i and is cleared when that key appears. A
        // body with only "status" and "message" clears 0x1 and 0x8, giving 0xFFFFFFF6.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped along with its value, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is kept for string fields, and the bit is still
                    // cleared.
                    status = stringAdapter.fromJson(reader)
                    mask = mask and 0x0000001.inv()
                }

                1 -> {
                    code = stringAdapter.fromJson(reader)
                    mask = mask and 0x0000002.inv()
                }

                2 -> {
                    messageTitle = stringAdapter.fromJson(reader)
                    mask = mask and 0x0000004.inv()
                }

                3 -> {
                    message = stringAdapter.fromJson(reader)
                    mask = mask and 0x0000008.inv()
                }

                4 -> {
                    messageButton = stringAdapter.fromJson(reader)
                    mask = mask and 0x0000010.inv()
                }

                5 -> {
                    messageIcon = messageIconAdapter.fromJson(reader)
                    mask = mask and 0x0000020.inv()
                }

                6 -> {
                    messageEmoji = stringAdapter.fromJson(reader)
                    mask = mask and 0x0000040.inv()
                }

                7 -> {
                    // An explicit JSON null for a flag throws the exception built by
                    // Util.unexpectedNull, which names both the property and the JSON key.
                    actionOpenWallet = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "actionOpenWallet", "action_open_wallet", reader
                    )
                    mask = mask and 0x0000080.inv()
                }

                8 -> {
                    // Same null rule as action_open_wallet.
                    actionOpenPaymentMethod = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "actionOpenPaymentMethod",
                            "action_open_payment_method",
                            reader
                        )
                    mask = mask and 0x0000100.inv()
                }

                9 -> {
                    // Same null rule as action_open_wallet.
                    addActionRegister = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "addActionRegister", "add_action_register", reader
                    )
                    mask = mask and 0x0000200.inv()
                }

                10 -> {
                    error = stringAdapter.fromJson(reader)
                    mask = mask and 0x0000400.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFF800 has every bit set except the low eleven, so equality means every key was
        // present; the 0xFFFFFFF6 example fails this test.
        return if (mask == 0xFFFFF800.toInt()) {
            ErrorResponse(
                status = status,
                code = code,
                messageTitle = messageTitle,
                message = message,
                messageButton = messageButton,
                messageIcon = messageIcon,
                messageEmoji = messageEmoji,
                actionOpenWallet = actionOpenWallet!!,
                actionOpenPaymentMethod = actionOpenPaymentMethod!!,
                addActionRegister = addActionRegister!!,
                error = error
            )
        } else {
            // The defaults constructor takes the eleven properties, then an Int bitmask, then a
            // DefaultConstructorMarker, matching the parameter list here.
            val constructor = constructorRef ?: (ErrorResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                MessageIcon::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it })
            // For each bit still set in the mask, the matching argument is ignored and the
            // property's default is used; the trailing null fills the marker parameter.
            constructor.newInstance(
                status,
                code,
                messageTitle,
                message,
                messageButton,
                messageIcon,
                messageEmoji,
                actionOpenWallet,
                actionOpenPaymentMethod,
                addActionRegister,
                error,
                mask,
                null
            )
        }
    }

    /**
     * A null value is rejected; callers that need to write nulls must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ErrorResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every key is written, even when its value is null or equal to the default.
        writer.beginObject()
        writer.name("status").also { stringAdapter.toJson(writer, value.status) }
        writer.name("code").also { stringAdapter.toJson(writer, value.code) }
        writer.name("message_title").also { stringAdapter.toJson(writer, value.messageTitle) }
        writer.name("message").also { stringAdapter.toJson(writer, value.message) }
        writer.name("message_button").also { stringAdapter.toJson(writer, value.messageButton) }
        writer.name("message_icon").also { messageIconAdapter.toJson(writer, value.messageIcon) }
        writer.name("message_emoji").also { stringAdapter.toJson(writer, value.messageEmoji) }
        writer.name("action_open_wallet")
            .also { booleanAdapter.toJson(writer, value.actionOpenWallet) }
        writer.name("action_open_payment_method")
            .also { booleanAdapter.toJson(writer, value.actionOpenPaymentMethod) }
        writer.name("add_action_register")
            .also { booleanAdapter.toJson(writer, value.addActionRegister) }
        writer.name("error").also { stringAdapter.toJson(writer, value.error) }
        writer.endObject()
    }

    /**
     * Identifies this adapter in debug output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ErrorResponse)"
    }
}
