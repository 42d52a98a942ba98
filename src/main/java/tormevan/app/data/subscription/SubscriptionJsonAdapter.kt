/*
 * Converts Subscription objects to and from JSON objects with eight snake_case keys, using Moshi.
 * fromJson walks the object once and stores each recognised key's value in a local. For the two
 * list fields it also clears a bit in maskBits. It then builds the result through the primary
 * constructor when both lists were read. Otherwise it uses Kotlin's synthetic default-argument
 * constructor, found by reflection and cached in constructorRef. toJson writes all eight keys back
 * in a fixed order through the same per-type adapters.
 */
package tormevan.app.data.subscription

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<Subscription>() {
    /**
     * The index of each name here is what selectName returns, and it must match the numbered when
     * branches in fromJson. Reordering the names without renumbering the branches would store
     * values in the wrong locals.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "valid_days", "price", "daily_usage", "daily_formatted", "vehicle_types", "auto_renewal_info")
    /**
     * This adapter is shared by id and valid_days, and stringAdapter below likewise serves title,
     * price and daily_formatted. The last argument only labels the adapter in error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val dailyUsageAdapter: JsonAdapter<List<DailyUsage>> = moshi.adapter(Types.newParameterizedType(List::class.java, DailyUsage::class.java), emptySet(), "dailyUsage")
    private val vehicleTypesAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "vehicleTypes")
    /**
     * This is kept apart from stringAdapter because auto_renewal_info is the one key whose JSON
     * null is stored instead of rejected.
     */
    private val autoRenewalInfoAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "autoRenewalInfo")

    @Volatile
    private var constructorRef: Constructor<Subscription>? = null

    override fun fromJson(reader: JsonReader): Subscription {
        reader.beginObject()

        var id: Int? = null
        var title: String? = null
        var validDays: Int? = null
        var price: String? = null
        var dailyUsage: List<DailyUsage>? = null
        var dailyFormatted: String? = null
        var vehicleTypes: List<String>? = null
        var autoRenewalInfo: String? = null
        // A cleared bit marks a defaulted parameter that was read from the JSON
        var maskBits = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their value, so extra fields in the
                    // payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required key throws at once. A repeated key simply
                    // overwrites the earlier value.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                2 -> {
                    validDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validDays", "valid_days", reader)
                }
                3 -> {
                    price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                }
                4 -> {
                    dailyUsage = dailyUsageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dailyUsage", "daily_usage", reader)
                    // This clears bit 4 (value 16), the bit for dailyUsage, so the constructor
                    // keeps the value read here instead of substituting its default.
                    maskBits = maskBits and 0xffffffef.toInt()
                }
                5 -> {
                    dailyFormatted = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dailyFormatted", "daily_formatted", reader)
                }
                6 -> {
                    vehicleTypes = vehicleTypesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleTypes", "vehicle_types", reader)
                    // This clears bit 6 (value 64), the bit for vehicleTypes.
                    maskBits = maskBits and 0xffffffbf.toInt()
                }
                7 -> {
                    // No mask bit is cleared here, so an absent key and a JSON null both leave
                    // autoRenewalInfo null.
                    autoRenewalInfo = autoRenewalInfoAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // -81 is -1 with bits 4 and 6 cleared (-1 - 16 - 64), meaning both lists were read. Only
        // then do the plain casts below hold. The other required keys are checked by the
        // missingProperty throws in either path.
        if (maskBits == -81) {
            return Subscription(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                validDays = validDays ?: throw Util.missingProperty("validDays", "valid_days", reader),
                price = price ?: throw Util.missingProperty("price", "price", reader),
                dailyUsage = dailyUsage as List<DailyUsage>,
                dailyFormatted = dailyFormatted ?: throw Util.missingProperty("dailyFormatted", "daily_formatted", reader),
                vehicleTypes = vehicleTypes as List<String>,
                autoRenewalInfo = autoRenewalInfo
            )
        }

        // This is reached when a list key was absent. For example, daily_usage present but
        // vehicle_types missing leaves maskBits at -17. The synthetic constructor takes the eight
        // properties, then the Int mask, then the marker, and for each set bit it uses the
        // declared default instead of the passed argument.
        val ctor = constructorRef ?: Subscription::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            List::class.java,
            String::class.java,
            List::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // A list left null is passed as-is, because its still-set mask bit tells the constructor
        // to ignore that argument. The trailing null fills the marker parameter.
        return ctor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            validDays ?: throw Util.missingProperty("validDays", "valid_days", reader),
            price ?: throw Util.missingProperty("price", "price", reader),
            dailyUsage,
            dailyFormatted ?: throw Util.missingProperty("dailyFormatted", "daily_formatted", reader),
            vehicleTypes,
            autoRenewalInfo,
            maskBits,
            null
        )
    }

    /**
     * Every property is written under the same key fromJson reads, including a null
     * autoRenewalInfo, so both list keys are always present in the output.
     */
    override fun toJson(writer: JsonWriter, value_: Subscription?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value_.id)
        writer.name("title"); stringAdapter.toJson(writer, value_.title)
        writer.name("valid_days"); intAdapter.toJson(writer, value_.validDays)
        writer.name("price"); stringAdapter.toJson(writer, value_.price)
        writer.name("daily_usage"); dailyUsageAdapter.toJson(writer, value_.dailyUsage)
        writer.name("daily_formatted"); stringAdapter.toJson(writer, value_.dailyFormatted)
        writer.name("vehicle_types"); vehicleTypesAdapter.toJson(writer, value_.vehicleTypes)
        writer.name("auto_renewal_info"); autoRenewalInfoAdapter.toJson(writer, value_.autoRenewalInfo)
        writer.endObject()
    }

    /**
     * A capacity of 34 is exactly the length of the appended text.
     */
    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(Subscription)") }
}
