/*
 * Converts CurrentRideResponse to and from JSON with Moshi, handing rental, vehicle and the addons
 * list to adapters fetched once at construction. While parsing, each of the three keys clears its
 * own mask bit. When all three were present the primary constructor runs. Otherwise Kotlin's
 * defaults constructor, looked up reflectively once and cached, supplies null for a missing rental
 * or vehicle and an empty list for missing addons.
 */
package tormevan.app.data.rent

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import tormevan.app.data.vehicle.Addon
import tormevan.app.data.vehicle.Vehicle
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CurrentRideResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentRideResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("rental", "vehicle", "addons")

    private val rentalAdapter: JsonAdapter<Rental?> = moshi.adapter(
        Rental::class.java,
        emptySet(), "rental",
    )

    private val vehicleAdapter: JsonAdapter<Vehicle?> = moshi.adapter(
        Vehicle::class.java,
        emptySet(), "vehicle",
    )

    /**
     * The parameterized List<Addon> type lets Moshi pick a collection adapter that decodes each
     * element as Addon.
     */
    private val addonsAdapter: JsonAdapter<List<Addon>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Addon::class.java),
        emptySet(), "addons",
    )

    @Volatile
    private var constructorCache: Constructor<CurrentRideResponse>? = null

    override fun fromJson(reader: JsonReader): CurrentRideResponse? {
        var rental: Rental? = null
        var vehicle: Vehicle? = null
        var addons: List<Addon>? = null
        // A cleared bit marks a property that was read from the JSON
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Rental and vehicle accept JSON null, which is stored and still marks the key
                    // as present.
                    rental = rentalAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    vehicle = vehicleAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // addons must not be null in JSON. An explicit null throws instead of falling
                    // back to the empty list.
                    addons = addonsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("addons", "addons", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 is -1 with bits 0 to 2 cleared, so all three keys were read.
        return if (mask == 0xFFFFFFF8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            CurrentRideResponse(
                rental = rental,
                vehicle = vehicle,
                addons = addons as List<Addon>,
            )
        } else {
            val localConstructor: Constructor<CurrentRideResponse> = constructorCache
                ?: CurrentRideResponse::class.java.getDeclaredConstructor(
                    Rental::class.java,
                    Vehicle::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java,
                ).also { this.constructorCache = it }
            // For example, {"rental": null} leaves mask 0xFFFFFFFE. Vehicle and addons then take
            // their defaults, while rental stays null as read.
            localConstructor.newInstance(rental, vehicle, addons, mask, null)
        }
    }

    /**
     * Throws for null input unless wrapped with nullSafe(), then writes the three keys in
     * declaration order.
     */
    override fun toJson(writer: JsonWriter, value_: CurrentRideResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rental")
        rentalAdapter.toJson(writer, value_.rental)
        writer.name("vehicle")
        vehicleAdapter.toJson(writer, value_.vehicle)
        writer.name("addons")
        addonsAdapter.toJson(writer, value_.addons)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CurrentRideResponse)"
}
