/*
 * Converts between JSON objects and BookVehicleResponseError with Moshi. It reads keys by index
 * against a fixed name table and writes every property back under its snake_case key. fromJson
 * collects each value into a local and clears one mask bit for each key it meets. It then builds
 * the object either directly or through Kotlin's defaults constructor, which reads that mask to
 * decide which parameters take their declared default. Nested values go through adapters obtained
 * once from the Moshi instance at construction. The name table, the locals, the mask bits and the
 * reflective parameter list all follow the data class's property order and must change together.
 */
package tormevan.app.data.rent

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import tormevan.app.data.vehicle.SelectedPaymentMethod
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookVehicleResponseErrorJsonAdapter(moshi: Moshi) : JsonAdapter<BookVehicleResponseError>() {

    /**
     * The position of each name is the index that selectName returns, so index 0 is message and
     * index 7 is selected_payment_method. The when branches and the mask bits depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message",
        "action_open_wallet",
        "action_save_card",
        "action_open_payment_method",
        "action_document_verification_required",
        "user_verification_id",
        "error",
        "selected_payment_method",
    )

    /**
     * One nullable string adapter serves message, user_verification_id and error. The trailing
     * name only labels the adapter in error messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "message",
    )

    /**
     * Shared by the three non-null flags. A JSON null for any of them ends in an exception instead
     * of false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "actionOpenWallet",
    )

    /**
     * Uses the boxed Boolean type so action_document_verification_required can hold null as well
     * as true or false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "actionDocumentVerificationRequired",
    )

    private val selectedPaymentMethodAdapter: JsonAdapter<SelectedPaymentMethod?> = moshi.adapter(
        SelectedPaymentMethod::class.java,
        emptySet(), "selectedPaymentMethod",
    )

    @Volatile
    private var constructorCache: Constructor<BookVehicleResponseError>? = null

    override fun fromJson(reader: JsonReader): BookVehicleResponseError? {
        var message: String? = null
        var actionOpenWallet = false
        var actionSaveCard = false
        var actionOpenPaymentMethod = false
        var actionDocumentVerificationRequired: Boolean? = null
        var userVerificationId: String? = null
        var error: String? = null
        var selectedPaymentMethod: SelectedPaymentMethod? = null
        // A cleared bit marks a property that was read from the JSON
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped. A repeated key overwrites the earlier value
            // and clears the same bit again.
            when (reader.selectName(options)) {
                0 -> {
                    message = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    actionOpenWallet = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("actionOpenWallet", "action_open_wallet", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    actionSaveCard = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("actionSaveCard", "action_save_card", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    actionOpenPaymentMethod = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("actionOpenPaymentMethod", "action_open_payment_method", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    // A JSON null here is kept as null and still counts as present.
                    actionDocumentVerificationRequired = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    userVerificationId = stringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    error = stringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    selectedPaymentMethod = selectedPaymentMethodAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties present: call the primary constructor, else let the defaults constructor fill the gaps
        return if (mask == 0xFFFFFF00.toInt()) {
            BookVehicleResponseError(
                message = message,
                actionOpenWallet = actionOpenWallet,
                actionSaveCard = actionSaveCard,
                actionOpenPaymentMethod = actionOpenPaymentMethod,
                actionDocumentVerificationRequired = actionDocumentVerificationRequired,
                userVerificationId = userVerificationId,
                error = error,
                selectedPaymentMethod = selectedPaymentMethod,
            )
        } else {
            // The parameter list mirrors the synthetic constructor Kotlin emits for default
            // arguments. It has the eight properties, with primitive boolean for the non-null
            // flags, then the Int mask and a DefaultConstructorMarker.
            val localConstructor: Constructor<BookVehicleResponseError> = constructorCache
                ?: BookVehicleResponseError::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    SelectedPaymentMethod::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java,
                ).also { this.constructorCache = it }
            // Each bit still set tells that constructor to use the default. For example, JSON
            // holding only message and error leaves mask 0xFFFFFFBE. The three flags then become
            // false and the other three properties null.
            localConstructor.newInstance(
                message,
                actionOpenWallet,
                actionSaveCard,
                actionOpenPaymentMethod,
                actionDocumentVerificationRequired,
                userVerificationId,
                error,
                selectedPaymentMethod,
                mask,
                null,
            )
        }
    }

    /**
     * Callers that may pass null must wrap this adapter with nullSafe(). All eight keys are
     * written in declaration order, and whether null values appear is left to the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: BookVehicleResponseError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("action_open_wallet")
        booleanAdapter.toJson(writer, value_.actionOpenWallet)
        writer.name("action_save_card")
        booleanAdapter.toJson(writer, value_.actionSaveCard)
        writer.name("action_open_payment_method")
        booleanAdapter.toJson(writer, value_.actionOpenPaymentMethod)
        writer.name("action_document_verification_required")
        nullableBooleanAdapter.toJson(writer, value_.actionDocumentVerificationRequired)
        writer.name("user_verification_id")
        stringAdapter.toJson(writer, value_.userVerificationId)
        writer.name("error")
        stringAdapter.toJson(writer, value_.error)
        writer.name("selected_payment_method")
        selectedPaymentMethodAdapter.toJson(writer, value_.selectedPaymentMethod)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookVehicleResponseError)"
}
