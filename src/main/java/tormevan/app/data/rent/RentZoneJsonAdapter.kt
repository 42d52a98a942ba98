/*
 * Converts a rental zone JSON object to RentZone and back. fromJson reads keys in any order into
 * nullable locals and keeps an int mask of which of the two defaulted properties were seen. When
 * both were seen, it calls the primary constructor directly. Otherwise it calls, through
 * reflection, the constructor Kotlin emits for default arguments, and the mask selects which
 * defaults apply. That reflective constructor is looked up once and cached in a volatile field
 * shared by all calls. toJson always writes all ten keys, so its own output read back never takes
 * the reflective path.
 */
package tormevan.app.data.rent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import tormevan.core.data.map.Area
import tormevan.core.data.map.ZoneBadge

/**
 * Reads and writes [RentZone]. priority and work_hours may be absent and then take the model's
 * defaults; every other key is required, and no key may be JSON null.
 */
class RentZoneJsonAdapter(moshi: Moshi) : JsonAdapter<RentZone>() {
    /**
     * Positions here are the branch numbers in fromJson, and they also follow the constructor
     * parameter order that the mask bits refer to: priority is 4 and work_hours is 6 in both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "area", "color", "badge", "priority", "return_zones_ids", "work_hours", "timezone",
        "vehicle_types", "timezone_info"
    )

    /**
     * Shared by id and priority, both primitive int.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val areaAdapter: JsonAdapter<Area> = moshi.adapter(Area::class.java, emptySet(), "area")
    /**
     * Shared by color, timezone and timezone_info.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "color")
    private val badgeAdapter: JsonAdapter<ZoneBadge> =
        moshi.adapter(ZoneBadge::class.java, emptySet(), "badge")
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "returnZoneIds"
    )
    /**
     * work_hours is read as a list of int lists, and nothing here limits how many ints each inner
     * list holds.
     */
    private val workHoursAdapter: JsonAdapter<List<List<Int>>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, Types.newParameterizedType(List::class.java, Int::class.javaObjectType)
        ),
        emptySet(), "workHours"
    )
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "vehicleTypes"
    )

    /**
     * Caches the reflective constructor; volatile so that a value stored by one thread is seen by
     * the others. Two threads may both look it up at first, and each stores an equivalent
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RentZone>? = null

    override fun fromJson(reader: JsonReader): RentZone {
        var id: Int? = null
        var area: Area? = null
        var color: String? = null
        var badge: ZoneBadge? = null
        // priority starts at 0 rather than null because it is handed to the primitive int
        // parameter of the reflective constructor even when absent, and reflection cannot unbox
        // null. While bit 4 stays set, that constructor uses the model's default instead.
        var priority: Int? = 0
        var returnZoneIds: List<Int>? = null
        var workHours: List<List<Int>>? = null
        var timezone: String? = null
        var vehicleTypes: List<String>? = null
        var timezoneInfo: String? = null
        // Bit n stands for constructor parameter n; priority (4) and workHours (6) keep their bit
        // set while absent, so the defaults constructor fills them in.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> area = areaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("area", "area", reader)
                2 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color", reader)
                3 -> badge = badgeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badge", "badge", reader)
                4 -> {
                    priority = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priority", "priority", reader)
                    // Clearing bit 4 marks priority as supplied: -1 and 0x10.inv() gives
                    // 0xFFFFFFEF.
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> returnZoneIds = listOfIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("returnZoneIds", "return_zones_ids", reader)
                6 -> {
                    workHours = workHoursAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("workHours", "work_hours", reader)
                    // Clearing bit 6 marks workHours as supplied. With both keys present, the mask
                    // becomes 0xFFFFFFAF.
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> timezone = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timezone", "timezone", reader)
                8 -> vehicleTypes = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vehicleTypes", "vehicle_types", reader)
                9 -> timezoneInfo = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timezoneInfo", "timezone_info", reader)
                -1 -> {
                    reader.skipName()
                    // selectName does not consume an unknown name, so skipName must come first.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only an exact match takes the direct path, and then the !! on priority and workHours
        // cannot fail, because each branch rejects null. Example: priority present and work_hours
        // absent leaves 0xFFFFFFEF, which differs from 0xFFFFFFAF, so the reflective path runs
        // with bit 6 set.
        if (mask0 == (0x10 or 0x40).inv()) {
            return RentZone(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                area = area ?: throw Util.missingProperty("area", "area", reader),
                color = color ?: throw Util.missingProperty("color", "color", reader),
                badge = badge ?: throw Util.missingProperty("badge", "badge", reader),
                priority = priority!!,
                returnZoneIds = returnZoneIds
                    ?: throw Util.missingProperty("returnZoneIds", "return_zones_ids", reader),
                workHours = workHours!!,
                timezone = timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
                vehicleTypes = vehicleTypes
                    ?: throw Util.missingProperty("vehicleTypes", "vehicle_types", reader),
                timezoneInfo = timezoneInfo
                    ?: throw Util.missingProperty("timezoneInfo", "timezone_info", reader),
            )
        }
        // The parameter types are the ten properties in order, then the int mask and the marker
        // type of Kotlin's default-arguments constructor. This list must change whenever
        // RentZone's constructor does.
        val constructor = constructorRef ?: RentZone::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, Area::class.java, String::class.java, ZoneBadge::class.java,
            Int::class.javaPrimitiveType, List::class.java, List::class.java, String::class.java,
            List::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Required keys still throw missingProperty when absent. workHours may be null here, and
        // bit 6 then makes the constructor use the default. The final null fills the marker
        // parameter.
        return constructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            area ?: throw Util.missingProperty("area", "area", reader),
            color ?: throw Util.missingProperty("color", "color", reader),
            badge ?: throw Util.missingProperty("badge", "badge", reader),
            priority,
            returnZoneIds ?: throw Util.missingProperty("returnZoneIds", "return_zones_ids", reader),
            workHours,
            timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
            vehicleTypes ?: throw Util.missingProperty("vehicleTypes", "vehicle_types", reader),
            timezoneInfo ?: throw Util.missingProperty("timezoneInfo", "timezone_info", reader),
            mask0,
            null
        )
    }

    /**
     * Writes priority and work_hours even when they hold the model's defaults.
     */
    override fun toJson(writer: JsonWriter, value_: RentZone?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("area")
        areaAdapter.toJson(writer, value_.area)
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.name("badge")
        badgeAdapter.toJson(writer, value_.badge)
        writer.name("priority")
        intAdapter.toJson(writer, value_.priority)
        writer.name("return_zones_ids")
        listOfIntAdapter.toJson(writer, value_.returnZoneIds)
        writer.name("work_hours")
        workHoursAdapter.toJson(writer, value_.workHours)
        writer.name("timezone")
        stringAdapter.toJson(writer, value_.timezone)
        writer.name("vehicle_types")
        listOfStringAdapter.toJson(writer, value_.vehicleTypes)
        writer.name("timezone_info")
        stringAdapter.toJson(writer, value_.timezoneInfo)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RentZone)"
}
