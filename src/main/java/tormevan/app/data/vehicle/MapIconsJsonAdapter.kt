/*
 * Converts MapIcons to and from a JSON object of eight optional string keys, all handled by one
 * shared nullable String adapter. fromJson records in a bit mask which keys appeared. It calls the
 * primary constructor if all eight did, and otherwise the Kotlin defaults constructor, which is
 * looked up by reflection on first need and cached. toJson writes all eight names in declaration
 * order; whether a null value's name shows depends on the writer's serializeNulls setting.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MapIconsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MapIcons>() {
    /**
     * Each key's position here is the index fromJson's when matches and the mask bit it clears, so
     * keys, branches and bits must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("active_full",
        "active_medium", "active_low", "inactive_full", "inactive_medium", "inactive_low",
        "active", "inactive")

    /**
     * One adapter serves all eight fields because they share the type String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "activeFull")

    @Volatile
    private var constructorRef: Constructor<MapIcons>? = null

    override fun fromJson(reader: JsonReader): MapIcons {
        var activeFull: String? = null
        var activeMedium: String? = null
        var activeLow: String? = null
        var inactiveFull: String? = null
        var inactiveMedium: String? = null
        var inactiveLow: String? = null
        var active: String? = null
        var inactive: String? = null
        // All bits start set, and reading key i clears bit i, so 0x01 through 0x80 cover the eight
        // keys. Any bit still set asks the defaults constructor for that parameter's default.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name and its value
                    // are both skipped, and unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    activeFull = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    activeMedium = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    activeLow = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    inactiveFull = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    inactiveMedium = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    inactiveLow = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    active = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    inactive = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
            }
        }
        reader.endObject()
        // Every property was present: call the primary constructor, else the defaults constructor
        return if (mask0 == 0xffffff00.toInt()) {
            MapIcons(
                activeFull = activeFull,
                activeMedium = activeMedium,
                activeLow = activeLow,
                inactiveFull = inactiveFull,
                inactiveMedium = inactiveMedium,
                inactiveLow = inactiveLow,
                active = active,
                inactive = inactive
            )
        } else {
            // Example: with only active and inactive present, mask0 is 0xffffff3f, so the first
            // six fields take their null default. Every default is null, like each unread local,
            // so both branches build equal objects. The lookup lists eight Strings, the mask int
            // and the marker. A new field would need one more String, another mask bit and a new
            // all-present constant.
            val localConstructor = constructorRef ?:
            MapIcons::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            localConstructor.newInstance(
                activeFull,
                activeMedium,
                activeLow,
                inactiveFull,
                inactiveMedium,
                inactiveLow,
                active,
                inactive,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MapIcons?) {
        // Null input throws; wrap the adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active_full")
        nullableStringAdapter.toJson(writer, value.activeFull)
        writer.name("active_medium")
        nullableStringAdapter.toJson(writer, value.activeMedium)
        writer.name("active_low")
        nullableStringAdapter.toJson(writer, value.activeLow)
        writer.name("inactive_full")
        nullableStringAdapter.toJson(writer, value.inactiveFull)
        writer.name("inactive_medium")
        nullableStringAdapter.toJson(writer, value.inactiveMedium)
        writer.name("inactive_low")
        nullableStringAdapter.toJson(writer, value.inactiveLow)
        writer.name("active")
        nullableStringAdapter.toJson(writer, value.active)
        writer.name("inactive")
        nullableStringAdapter.toJson(writer, value.inactive)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MapIcons)"
}
