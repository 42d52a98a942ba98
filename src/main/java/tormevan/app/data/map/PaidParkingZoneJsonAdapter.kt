/*
 * Converts PaidParkingZone objects to and from a JSON object with nine snake_case keys. fromJson
 * reads the keys in any order into nullable locals and skips unknown keys. It also records in an
 * int mask which of the four defaulted properties (priority, fee, work_hours, parking_limits)
 * appeared. If all four appeared it calls the primary constructor; otherwise it calls a reflective
 * constructor that takes the mask and fills in the missing ones. toJson writes all nine keys in a
 * fixed order, using nested adapters obtained once from the Moshi instance passed in.
 */
package tormevan.app.data.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import tormevan.core.data.map.Area

class PaidParkingZoneJsonAdapter(moshi: Moshi) : JsonAdapter<PaidParkingZone>() {

    @Volatile
    private var constructorRef: Constructor<PaidParkingZone>? = null

    /**
     * selectName returns the position of a name in this list, so the order must match the when
     * branches in fromJson: 0 is id, 3 is priority, 8 is parking_limits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "area", "color", "priority", "vehicle_types", "fee",
        "work_hours", "timezone", "parking_limits"
    )

    /**
     * Also used for priority, since both are Int. The last argument is the property name Moshi
     * uses in its error messages.
     */
    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val areaAdapter: JsonAdapter<Area> = moshi.adapter(Area::class.java, emptySet(), "area")
    /**
     * Shared by color and fee. Both are nullable Strings, so a JSON null for either is stored
     * without an error.
     */
    private val colorAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "color")
    private val vehicleTypesAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "vehicleTypes")
    /**
     * The inner element type is boxed Integer because a generic List cannot hold primitive int.
     */
    private val workHoursAdapter: JsonAdapter<List<List<Int>>> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Int::class.javaObjectType)), emptySet(), "workHours")
    private val timezoneAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "timezone")
    private val parkingLimitsAdapter: JsonAdapter<List<ParkingLimit>> = moshi.adapter(Types.newParameterizedType(List::class.java, ParkingLimit::class.java), emptySet(), "parkingLimits")

    override fun fromJson(reader: JsonReader): PaidParkingZone {
        var id: Int? = null
        var area: Area? = null
        var color: String? = null
        // 0 is only a placeholder. If priority is absent, bit 3 of mask stays set and the
        // constructor ignores this value.
        var priority: Int? = 0
        var vehicleTypes: List<String>? = null
        var fee: String? = null
        var workHours: List<List<Int>>? = null
        var timezone: String? = null
        var parkingLimits: List<ParkingLimit>? = null
        // Bits of optional properties stay set while they are not read, so the constructor applies their defaults
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options give -1 and are skipped together with their value. A repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                // A required key that is present but null fails here with unexpectedNull; an
                // absent one fails after the loop with missingProperty.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> area = areaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("area", "area", reader)
                // No mask bit is cleared because color has no default, so an absent color and a
                // null color both leave it null.
                2 -> color = colorAdapter.fromJson(reader)
                3 -> {
                    priority = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority", "priority", reader)
                    // Clears bit 3, which matches the position of priority in the constructor's
                    // parameter list. Bits 5, 6 and 8 below follow the same rule for fee,
                    // workHours and parkingLimits.
                    mask = mask and 0x8.inv()
                }
                4 -> vehicleTypes = vehicleTypesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleTypes", "vehicle_types", reader)
                5 -> {
                    fee = colorAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    workHours = workHoursAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workHours", "work_hours", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> timezone = timezoneAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timezone", "timezone", reader)
                8 -> {
                    parkingLimits = parkingLimitsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parkingLimits", "parking_limits", reader)
                    mask = mask and 0x100.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Clearing 8, 32, 64 and 256 from -1 gives -1 - 360 = -361. This branch is taken only when
        // all four defaulted keys were read, so the casts below apply to values that were
        // assigned.
        if (mask == -361) {
            return PaidParkingZone(
                id ?: throw Util.missingProperty("id", "id", reader),
                area ?: throw Util.missingProperty("area", "area", reader),
                color,
                priority as Int,
                vehicleTypes ?: throw Util.missingProperty("vehicleTypes", "vehicle_types", reader),
                fee,
                workHours as List<List<Int>>,
                timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
                parkingLimits as List<ParkingLimit>
            )
        }
        // Some optional properties are missing: use the synthetic constructor that fills in defaults
        val constructor = constructorRef ?: PaidParkingZone::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, Area::class.java, String::class.java, Int::class.javaPrimitiveType,
            List::class.java, String::class.java, List::class.java, String::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Required properties are still checked before the call. The mask keeps the bits of absent
        // properties set; for example, if only fee is missing, the mask is -361 + 32 = -329, and
        // bit 5 tells the constructor to use fee's default. The trailing null fills the marker
        // parameter.
        return constructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            area ?: throw Util.missingProperty("area", "area", reader),
            color,
            priority,
            vehicleTypes ?: throw Util.missingProperty("vehicleTypes", "vehicle_types", reader),
            fee,
            workHours,
            timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
            parkingLimits,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: PaidParkingZone?) {
        // A null zone throws instead of writing JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // A null color or fee reaches the String adapter as null. The writer then emits JSON null
        // or drops the pair, depending on its serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("area")
        areaAdapter.toJson(writer, value.area)
        writer.name("color")
        colorAdapter.toJson(writer, value.color)
        writer.name("priority")
        idAdapter.toJson(writer, value.priority)
        writer.name("vehicle_types")
        vehicleTypesAdapter.toJson(writer, value.vehicleTypes)
        writer.name("fee")
        colorAdapter.toJson(writer, value.fee)
        writer.name("work_hours")
        workHoursAdapter.toJson(writer, value.workHours)
        writer.name("timezone")
        timezoneAdapter.toJson(writer, value.timezone)
        writer.name("parking_limits")
        parkingLimitsAdapter.toJson(writer, value.parkingLimits)
        writer.endObject()
    }

    /**
     * 37 is the exact length of the result: 21 characters of prefix, 15 for PaidParkingZone and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PaidParkingZone").append(')')
    }
}
