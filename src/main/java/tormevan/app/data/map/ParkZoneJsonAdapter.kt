/*
 * Converts ParkZone objects to and from JSON. fromJson collects the nine known keys into nullable
 * locals and notes in a bit mask which of priority, badge, work_hours and parking_limits were
 * present. When all four are present it builds the zone directly. Otherwise it looks up, caches
 * and calls the constructor variant that takes the mask, so ParkZone's own defaults fill the gaps.
 * toJson writes every property back under the same names the reader accepts.
 */
package tormevan.app.data.map

import tormevan.core.data.map.Area
import tormevan.core.data.map.ZoneBadge
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParkZoneJsonAdapter(moshi: Moshi) : JsonAdapter<ParkZone>() {

    @Volatile
    private var constructorRef: Constructor<ParkZone>? = null

    /**
     * The positions here are the branch numbers in fromJson, so reordering this list without
     * reordering the branches would route values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "area", "color", "priority", "vehicle_types", "badge",
        "work_hours", "timezone", "parking_limits"
    )

    /**
     * Read and write priority as well as id.
     */
    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val areaAdapter: JsonAdapter<Area> = moshi.adapter(Area::class.java, emptySet(), "area")
    /**
     * Color is nullable in ParkZone, so a JSON null for color is kept as null.
     */
    private val colorAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "color")
    private val vehicleTypesAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "vehicleTypes")
    /**
     * badge is nullable, so a JSON null is accepted and stored as null.
     */
    private val badgeAdapter: JsonAdapter<ZoneBadge> = moshi.adapter(ZoneBadge::class.java, emptySet(), "badge")
    /**
     * Integer is used as the inner element type because a generic List cannot hold primitive int.
     */
    private val workHoursAdapter: JsonAdapter<List<List<Int>>> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Int::class.javaObjectType)), emptySet(), "workHours")
    private val timezoneAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "timezone")
    private val parkingLimitsAdapter: JsonAdapter<List<ParkingLimit>> = moshi.adapter(Types.newParameterizedType(List::class.java, ParkingLimit::class.java), emptySet(), "parkingLimits")

    override fun fromJson(reader: JsonReader): ParkZone {
        var id: Int? = null
        var area: Area? = null
        var color: String? = null
        // The 0 is never used as the priority when the key is absent: bit 3 stays set and the
        // constructor applies ParkZone's default of 1.
        var priority: Int? = 0
        var vehicleTypes: List<String>? = null
        var badge: ZoneBadge? = null
        var workHours: List<List<Int>>? = null
        var timezone: String? = null
        var parkingLimits: List<ParkingLimit>? = null
        // Bits of optional properties stay set while they are not read, so the constructor applies their defaults
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key outside options yields -1 and is skipped along with its value. If a key
            // appears twice, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                // An explicit null for a required key fails immediately. A missing key fails after
                // the loop.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> area = areaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("area", "area", reader)
                2 -> color = colorAdapter.fromJson(reader)
                3 -> {
                    priority = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority", "priority", reader)
                    // Bit 3 is the position of priority among ParkZone's parameters. Badge,
                    // workHours and parkingLimits use bits 5, 6 and 8 in the same way.
                    mask = mask and 0x8.inv()
                }
                4 -> vehicleTypes = vehicleTypesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleTypes", "vehicle_types", reader)
                5 -> {
                    badge = badgeAdapter.fromJson(reader)
                    // The badge bit is cleared even when the value read is null, so an explicit
                    // null overrides the default rather than falling back to it.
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
        // -361 is -1 with bits 8, 32, 64 and 256 cleared, so this branch runs only when all four
        // defaulted keys were read.
        if (mask == -361) {
            return ParkZone(
                id ?: throw Util.missingProperty("id", "id", reader),
                area ?: throw Util.missingProperty("area", "area", reader),
                color,
                priority as Int,
                vehicleTypes ?: throw Util.missingProperty("vehicleTypes", "vehicle_types", reader),
                badge,
                workHours as List<List<Int>>,
                timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
                parkingLimits as List<ParkingLimit>
            )
        }
        // Some optional properties are missing: use the synthetic constructor that fills in defaults
        val constructor = constructorRef ?: ParkZone::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, Area::class.java, String::class.java, Int::class.javaPrimitiveType,
            List::class.java, ZoneBadge::class.java, List::class.java, String::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // For example, JSON lacking badge and parking_limits leaves the mask at -1 - 8 - 64 = -73.
        // Bits 5 and 8 are still set, so the constructor uses null for badge and emptyList() for
        // parkingLimits. The final null fills the marker parameter.
        return constructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            area ?: throw Util.missingProperty("area", "area", reader),
            color,
            priority,
            vehicleTypes ?: throw Util.missingProperty("vehicleTypes", "vehicle_types", reader),
            badge,
            workHours,
            timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
            parkingLimits,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ParkZone?) {
        // Only non-null zones are written; a null one throws.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written in the same order as options, including badge and color when they are
        // null.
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
        writer.name("badge")
        badgeAdapter.toJson(writer, value.badge)
        writer.name("work_hours")
        workHoursAdapter.toJson(writer, value.workHours)
        writer.name("timezone")
        timezoneAdapter.toJson(writer, value.timezone)
        writer.name("parking_limits")
        parkingLimitsAdapter.toJson(writer, value.parkingLimits)
        writer.endObject()
    }

    /**
     * 30 is the exact length of the result: 21 characters of prefix, 8 for ParkZone and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ParkZone").append(')')
    }
}
