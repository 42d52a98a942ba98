/*
 * Reads the zones answer into a Zones object. version must be present and non-null, and each of
 * the six zone lists starts empty and is replaced only when its key appears. Four adapters cover
 * seven keys: bonus zones reuse the speed-limit list adapter, and no-park and no-go zones reuse
 * the park list adapter, so those lists carry exactly the fields of their shared element type. The
 * zone objects themselves are parsed by the adapters Moshi resolves for ParkZone, SpeedLimitZone
 * and PaidParkingZone.
 */
package tormevan.app.data.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for Zones: the version is required, an absent list is empty.
 */
class ZonesJsonAdapter(moshi: Moshi) : JsonAdapter<Zones>() {
    /**
     * The position of each name here is the index that the when in fromJson switches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "version", "park_zones", "speed_limit_zones", "bonus_zones", "paid_parking_zones",
        "no_park_zones", "no_go_zones",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "version")
    private val parkAdapter: JsonAdapter<List<ParkZone>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ParkZone::class.java), emptySet(), "parkZones")
    private val speedAdapter: JsonAdapter<List<SpeedLimitZone>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SpeedLimitZone::class.java), emptySet(), "speedLimitZones")
    private val paidAdapter: JsonAdapter<List<PaidParkingZone>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PaidParkingZone::class.java), emptySet(), "paidParkingZones")

    override fun fromJson(reader: JsonReader): Zones {
        var version: String? = null
        var park: List<ParkZone> = emptyList()
        var speed: List<SpeedLimitZone> = emptyList()
        var bonus: List<SpeedLimitZone> = emptyList()
        var paid: List<PaidParkingZone> = emptyList()
        var noPark: List<ParkZone> = emptyList()
        var noGo: List<ParkZone> = emptyList()
        reader.beginObject()
        while (reader.hasNext()) {
            // A list key holding JSON null fails instead of falling back to empty. For example,
            // {"version":"3","bonus_zones":null} throws, while {"version":"3"} gives Zones with
            // six empty lists.
            when (reader.selectName(options)) {
                0 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                1 -> park = parkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parkZones", "park_zones", reader)
                2 -> speed = speedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("speedLimitZones", "speed_limit_zones", reader)
                3 -> bonus = speedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bonusZones", "bonus_zones", reader)
                4 -> paid = paidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paidParkingZones", "paid_parking_zones", reader)
                5 -> noPark = parkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noParkZones", "no_park_zones", reader)
                6 -> noGo = parkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noGoZones", "no_go_zones", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing version fails only after the whole object is read, so an answer holding only
        // zone lists throws here.
        return Zones(
            version ?: throw Util.missingProperty("version", "version", reader),
            park, speed, bonus, paid, noPark, noGo,
        )
    }

    /**
     * Writes all seven keys in the order of options. A null Zones throws and needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Zones?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("version"); stringAdapter.toJson(writer, value.version)
        writer.name("park_zones"); parkAdapter.toJson(writer, value.parkZones)
        writer.name("speed_limit_zones"); speedAdapter.toJson(writer, value.speedLimitZones)
        writer.name("bonus_zones"); speedAdapter.toJson(writer, value.bonusZones)
        writer.name("paid_parking_zones"); paidAdapter.toJson(writer, value.paidParkingZones)
        writer.name("no_park_zones"); parkAdapter.toJson(writer, value.noParkZones)
        writer.name("no_go_zones"); parkAdapter.toJson(writer, value.noGoZones)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Zones)"
}
