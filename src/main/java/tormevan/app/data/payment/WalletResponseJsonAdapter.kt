/*
 * Turns the wallet JSON object into a WalletResponse and back with Moshi's streaming reader and
 * writer. fromJson walks the object key by key and matches each name against one shared options
 * table. It hands each value to a delegate adapter that the constructor looked up once from the
 * Moshi instance. Locals hold what was seen until endObject, and then one constructor call fills
 * every property, supplying a fallback for each key that never appeared. toJson writes the same
 * fourteen keys in table order. Several keys share one delegate adapter, so swapping an adapter
 * changes how all of its keys are read and written.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [WalletResponse]; every key is optional.
 */
class WalletResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WalletResponse>() {
    /**
     * selectName returns the position of a key in this list, so the order must match the numbered
     * branches in fromJson. Inserting a name shifts every index after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("balance", "payment_provider", "top_up_options", "default_top_up_option", "auto_top_up_enabled", "auto_top_up_title", "auto_top_up_subtitle", "card_name", "is_card_required", "is_card_missing", "requires_payment_method", "personal_amount", "corporate_amount", "debt")

    /**
     * The third argument only names the field in Moshi's error reporting; the String adapter
     * serves balance, and the nullable one below serves the four optional strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "balance")
    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "paymentProvider")
    private val listTopUpOptionAdapter: JsonAdapter<List<TopUpOption>> = moshi.adapter(Types.newParameterizedType(List::class.java, TopUpOption::class.java), emptySet(), "topUpOptions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "defaultTopUpOption")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "autoTopUpEnabled")
    /**
     * Looked up as boxed Long so that a JSON null can come back as null for the two optional
     * amounts; debt uses the primitive adapter below.
     */
    private val longNullableAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "personalAmount")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "debt")

    override fun fromJson(reader: JsonReader): WalletResponse {
        // Every local starts as null to mean that the key was not seen, even for properties that
        // are non-null in the model. The final constructor call replaces each unseen one with a
        // fallback.
        var balance: String? = null
        var paymentProvider: String? = null
        var topUpOptions: List<TopUpOption>? = null
        var defaultTopUpOption: Int? = null
        var autoTopUpEnabled: Boolean? = null
        var autoTopUpTitle: String? = null
        var autoTopUpSubtitle: String? = null
        var cardName: String? = null
        var isCardRequired: Boolean? = null
        var isCardMissing: Boolean? = null
        var requiresPaymentMethod: Boolean? = null
        var personalAmount: Long? = null
        var corporateAmount: Long? = null
        var debt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> balance = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance", "balance", reader)
                // Nullable fields take JSON null as is, so an explicit null and a missing key both
                // end as null.
                1 -> paymentProvider = stringNullableAdapter.fromJson(reader)
                2 -> topUpOptions = listTopUpOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topUpOptions", "top_up_options", reader)
                3 -> defaultTopUpOption = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultTopUpOption", "default_top_up_option", reader)
                4 -> autoTopUpEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoTopUpEnabled", "auto_top_up_enabled", reader)
                5 -> autoTopUpTitle = stringNullableAdapter.fromJson(reader)
                6 -> autoTopUpSubtitle = stringNullableAdapter.fromJson(reader)
                7 -> cardName = stringNullableAdapter.fromJson(reader)
                8 -> isCardRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCardRequired", "is_card_required", reader)
                9 -> isCardMissing = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCardMissing", "is_card_missing", reader)
                10 -> requiresPaymentMethod = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requiresPaymentMethod", "requires_payment_method", reader)
                11 -> personalAmount = longNullableAdapter.fromJson(reader)
                12 -> corporateAmount = longNullableAdapter.fromJson(reader)
                // A present JSON null fails instead of falling back: {"debt": null} is rejected,
                // while an object with no debt key gives debt 0. The same holds for every non-null
                // property.
                13 -> debt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debt", "debt", reader)
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so skipName must run before
                    // skipValue. Unknown keys are then dropped instead of breaking the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The fallbacks below repeat the defaults declared on WalletResponse. Every argument is
        // passed, so the model's own defaults are never used on this path, and a change to one
        // must be copied to the other. A key read twice keeps its last value.
        return WalletResponse(
            balance = balance ?: "",
            paymentProvider = paymentProvider,
            topUpOptions = topUpOptions ?: emptyList(),
            defaultTopUpOption = defaultTopUpOption ?: 0,
            autoTopUpEnabled = autoTopUpEnabled ?: false,
            autoTopUpTitle = autoTopUpTitle,
            autoTopUpSubtitle = autoTopUpSubtitle,
            cardName = cardName,
            isCardRequired = isCardRequired ?: false,
            isCardMissing = isCardMissing ?: false,
            requiresPaymentMethod = requiresPaymentMethod ?: false,
            personalAmount = personalAmount,
            corporateAmount = corporateAmount,
            debt = debt ?: 0L,
        )
    }

    /**
     * Writes every key, including those whose value equals its fallback. Null optional values go
     * through the nullable adapters, and whether they appear as JSON null depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: WalletResponse?) {
        // Null is rejected before beginObject, so nothing has been written to the writer yet.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("balance")
        stringAdapter.toJson(writer, value_.balance)
        writer.name("payment_provider")
        stringNullableAdapter.toJson(writer, value_.paymentProvider)
        writer.name("top_up_options")
        listTopUpOptionAdapter.toJson(writer, value_.topUpOptions)
        writer.name("default_top_up_option")
        intAdapter.toJson(writer, value_.defaultTopUpOption)
        writer.name("auto_top_up_enabled")
        booleanAdapter.toJson(writer, value_.autoTopUpEnabled)
        writer.name("auto_top_up_title")
        stringNullableAdapter.toJson(writer, value_.autoTopUpTitle)
        writer.name("auto_top_up_subtitle")
        stringNullableAdapter.toJson(writer, value_.autoTopUpSubtitle)
        writer.name("card_name")
        stringNullableAdapter.toJson(writer, value_.cardName)
        writer.name("is_card_required")
        booleanAdapter.toJson(writer, value_.isCardRequired)
        writer.name("is_card_missing")
        booleanAdapter.toJson(writer, value_.isCardMissing)
        writer.name("requires_payment_method")
        booleanAdapter.toJson(writer, value_.requiresPaymentMethod)
        writer.name("personal_amount")
        longNullableAdapter.toJson(writer, value_.personalAmount)
        writer.name("corporate_amount")
        longNullableAdapter.toJson(writer, value_.corporateAmount)
        writer.name("debt")
        longAdapter.toJson(writer, value_.debt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WalletResponse)"
}
