/*
 * Reads and writes SubscriptionsResponse JSON with Moshi, where each of the six properties has a
 * default. fromJson records every key it finds by clearing that property's bit in maskBits. When
 * all six keys appear it calls the constructor directly. Otherwise it passes the collected values
 * and the mask to Kotlin's synthetic default-argument constructor, looked up by reflection and
 * cached in constructorRef. Nested subscriptions and areas go through list adapters Moshi supplies
 * for Subscription and Area.
 */
package tormevan.app.data.subscription

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SubscriptionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionsResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("is_faq_available", "active_subscription_flow", "reset_date_formatted", "subscriptions", "subaccounts", "selected_subaccount_id")
    /**
     * This adapter serves both boolean keys.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isFaqAvailable")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "resetDateFormatted")
    private val subscriptionsAdapter: JsonAdapter<List<Subscription>> = moshi.adapter(Types.newParameterizedType(List::class.java, Subscription::class.java), emptySet(), "subscriptions")
    private val areasAdapter: JsonAdapter<List<Area>> = moshi.adapter(Types.newParameterizedType(List::class.java, Area::class.java), emptySet(), "areas")
    /**
     * It uses the boxed Int type, so a JSON null reads as null rather than being rejected.
     */
    private val selectedAreaIdAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "selectedAreaId")

    @Volatile
    private var constructorRef: Constructor<SubscriptionsResponse>? = null

    override fun fromJson(reader: JsonReader): SubscriptionsResponse {
        // These start at false rather than null because the synthetic constructor's first two
        // parameters are primitive booleans, and reflection cannot pass null to a primitive. If
        // the key is absent, the still-set bit makes the constructor use its own default anyway.
        var isFaqAvailable: Boolean? = false
        var isActiveSubscriptionFlow: Boolean? = false
        var resetDateFormatted: String? = null
        var subscriptions: List<Subscription>? = null
        var areas: List<Area>? = null
        var selectedAreaId: Int? = null
        // A cleared bit marks a defaulted parameter that was read from the JSON
        var maskBits = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isFaqAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFaqAvailable", "is_faq_available", reader)
                    // Bits 0 through 5 follow the parameter order. Each branch clears its bit only
                    // after its value was read without throwing.
                    maskBits = maskBits and 0xfffffffe.toInt()
                }
                1 -> {
                    isActiveSubscriptionFlow = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActiveSubscriptionFlow", "active_subscription_flow", reader)
                    maskBits = maskBits and 0xfffffffd.toInt()
                }
                2 -> {
                    // A JSON null is kept and still clears bit 2, giving an explicit null instead
                    // of the default.
                    resetDateFormatted = stringAdapter.fromJson(reader)
                    maskBits = maskBits and 0xfffffffb.toInt()
                }
                3 -> {
                    subscriptions = subscriptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptions", "subscriptions", reader)
                    maskBits = maskBits and 0xfffffff7.toInt()
                }
                4 -> {
                    areas = areasAdapter.fromJson(reader) ?: throw Util.unexpectedNull("areas", "subaccounts", reader)
                    maskBits = maskBits and 0xffffffef.toInt()
                }
                5 -> {
                    selectedAreaId = selectedAreaIdAdapter.fromJson(reader)
                    maskBits = maskBits and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()

        // -64 is -1 with the low six bits cleared, meaning every key was present. The !!
        // assertions hold because each of those branches either stored a non-null value or threw.
        if (maskBits == -64) {
            return SubscriptionsResponse(
                isFaqAvailable = isFaqAvailable!!,
                isActiveSubscriptionFlow = isActiveSubscriptionFlow!!,
                resetDateFormatted = resetDateFormatted,
                subscriptions = subscriptions!!,
                areas = areas!!,
                selectedAreaId = selectedAreaId
            )
        }

        // This is reached when any key is missing. For example, a body with only subscriptions
        // leaves maskBits at -9 (only bit 3 cleared), so the constructor fills the other five
        // properties from their declared defaults. The boxed Int matches the nullable
        // selectedAreaId, while the mask itself is a primitive int.
        val ctor = constructorRef ?: SubscriptionsResponse::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            List::class.java,
            List::class.java,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Absent lists are passed as null and ignored because their bits are still set. The final
        // null fills the marker parameter.
        return ctor.newInstance(isFaqAvailable, isActiveSubscriptionFlow, resetDateFormatted, subscriptions, areas, selectedAreaId, maskBits, null)
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionsResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // All six keys are written, even when a value equals its default.
        writer.beginObject()
        writer.name("is_faq_available"); booleanAdapter.toJson(writer, value_.isFaqAvailable)
        writer.name("active_subscription_flow"); booleanAdapter.toJson(writer, value_.isActiveSubscriptionFlow)
        writer.name("reset_date_formatted"); stringAdapter.toJson(writer, value_.resetDateFormatted)
        writer.name("subscriptions"); subscriptionsAdapter.toJson(writer, value_.subscriptions)
        writer.name("subaccounts"); areasAdapter.toJson(writer, value_.areas)
        writer.name("selected_subaccount_id"); selectedAreaIdAdapter.toJson(writer, value_.selectedAreaId)
        writer.endObject()
    }

    /**
     * A capacity of 43 matches the length of the appended text.
     */
    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(SubscriptionsResponse)") }
}
