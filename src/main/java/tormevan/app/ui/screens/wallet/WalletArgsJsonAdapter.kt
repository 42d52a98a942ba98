/*
 * Converts WalletArgs to and from a JSON object with four keys. fromJson reads each recognized key
 * through an adapter for its type and rejects an explicit null for any field. It clears a mask bit
 * for each optional key it sees, but controlFlow has no bit because it has no default and must be
 * present. The ordinary constructor is used when all optional keys appeared; otherwise the
 * reflective defaults constructor takes the mask and fills in the defaults. toJson writes all four
 * keys in a fixed order.
 */
package tormevan.app.ui.screens.wallet

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WalletArgsJsonAdapter(moshi: Moshi) : JsonAdapter<WalletArgs>() {
    /**
     * selectName returns the index of the matched name in this list, and that index picks the
     * branch from 0 to 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("controlFlow", "isNeedAddCard", "afterSuccessPopUp", "requiredAmount")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "controlFlow")
    /**
     * It is a primitive boolean adapter, and one instance serves both flags.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "isNeedAddCard")
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "requiredAmount")

    @Volatile
    private var constructorRef: Constructor<WalletArgs>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WalletArgs)"

    override fun fromJson(reader: JsonReader): WalletArgs {
        var controlFlow: String? = null
        var isNeedAddCard = false
        var afterSuccessPopUp = false
        // These initial values are only placeholders. When a key is absent, its mask bit stays set
        // and the constructor uses the declared default instead, so requiredAmount becomes -1 and
        // not 0.
        var requiredAmount = 0L
        // A bit stays set for every optional property that was absent, so its default applies
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // controlFlow gets no mask bit because it has no default. A JSON null fails here,
                // and an absent key fails after the loop.
                0 -> controlFlow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("controlFlow", "controlFlow", reader)
                1 -> {
                    isNeedAddCard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNeedAddCard", "isNeedAddCard", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    afterSuccessPopUp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("afterSuccessPopUp", "afterSuccessPopUp", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    requiredAmount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requiredAmount", "requiredAmount", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing bits 1, 2 and 3 from -1, with bit 0 left untouched, gives -15, which means
        // every optional key was present.
        if (mask0 == -15) {
            return WalletArgs(
                controlFlow = controlFlow ?: throw Util.missingProperty("controlFlow", "controlFlow", reader),
                isNeedAddCard = isNeedAddCard,
                afterSuccessPopUp = afterSuccessPopUp,
                requiredAmount = requiredAmount,
            )
        }
        // For example, if only controlFlow and isNeedAddCard are present, the mask is -3, and its
        // set bits 2 and 3 make the constructor use false and -1.
        val localConstructor: Constructor<WalletArgs> = constructorRef
            ?: WalletArgs::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // A missing controlFlow fails here, before the reflective call is made.
        return localConstructor.newInstance(
            controlFlow ?: throw Util.missingProperty("controlFlow", "controlFlow", reader),
            isNeedAddCard,
            afterSuccessPopUp,
            requiredAmount,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: WalletArgs?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("controlFlow")
        stringAdapter.toJson(writer, value_.controlFlow)
        writer.name("isNeedAddCard")
        booleanAdapter.toJson(writer, value_.isNeedAddCard)
        writer.name("afterSuccessPopUp")
        booleanAdapter.toJson(writer, value_.afterSuccessPopUp)
        writer.name("requiredAmount")
        longAdapter.toJson(writer, value_.requiredAmount)
        writer.endObject()
    }
}
