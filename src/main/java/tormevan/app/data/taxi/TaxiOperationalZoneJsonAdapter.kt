/*
 * Converts TaxiOperationalZone to and from JSON with the keys area, color and badge, passing each
 * value to an adapter obtained from Moshi for Area, String or ZoneBadge. area and color are
 * required: a null value throws while reading, and an absent key throws through missingProperty
 * when the object is built. Only badge has a default, so mask0 tracks only its bit. When badge is
 * present, the direct constructor is used. Otherwise the defaults constructor, found by reflection
 * and cached in constructorRef, supplies the null default.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import tormevan.core.data.map.Area
import tormevan.core.data.map.ZoneBadge

class TaxiOperationalZoneJsonAdapter(moshi: Moshi) : JsonAdapter<TaxiOperationalZone>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "area", "color", "badge"
    )

    private val areaAdapter: JsonAdapter<Area> =
        moshi.adapter(Area::class.java, emptySet(), "area")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "color")

    private val badgeAdapter: JsonAdapter<ZoneBadge?> =
        moshi.adapter(ZoneBadge::class.java, emptySet(), "badge")

    override fun fromJson(reader: JsonReader): TaxiOperationalZone {
        var area: Area? = null
        var color: String? = null
        var badge: ZoneBadge? = null
        // Bits 0 and 1 stay set even after area and color are read, because those parameters have
        // no default; only bit 2 records whether badge was seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> area = (areaAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "area", "area", reader
                    ))

                1 -> color = (stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "color", "color", reader
                    ))

                2 -> {
                    // A JSON null badge is accepted and still clears bit 2, so it takes the direct
                    // path with badge null.
                    badge = badgeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFB is -1 with only bit 2 cleared. Example: an object without a badge key leaves
        // mask0 at -1, the reflective path runs, and badge gets its default null.
        return if (mask0 == 0xFFFFFFFB.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            TaxiOperationalZone(
                area = area ?: throw Util.missingProperty("area", "area", reader),
                color = color ?: throw Util.missingProperty("color", "color", reader),
                badge = badge
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor: Constructor<TaxiOperationalZone> = this.constructorRef
                ?: TaxiOperationalZone::class.java.getDeclaredConstructor(
                    Area::class.java, String::class.java, ZoneBadge::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The required-property checks are repeated here because this branch does not reach
            // the direct constructor call; the trailing null fills the marker parameter.
            constructor.newInstance(
        /* 0 area */
                area ?: throw Util.missingProperty("area", "area", reader),
        /* 1 color */
                color ?: throw Util.missingProperty("color", "color", reader), badge, mask0,
                null
            )
        }
    }

    /**
     * Cache for the reflectively found defaults constructor, shared across calls and threads.
     */
    @Volatile
    private var constructorRef: Constructor<TaxiOperationalZone>? = null

    override fun toJson(writer: JsonWriter, value: TaxiOperationalZone?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("area")
        areaAdapter.toJson(writer, value.area)

        writer.name("color")
        stringAdapter.toJson(writer, value.color)

        writer.name("badge")
        badgeAdapter.toJson(writer, value.badge)

        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TaxiOperationalZone")
            .append(')')
    }
}
