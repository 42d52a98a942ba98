/*
 * Converts Vehicle objects to and from JSON objects through Moshi, handing each property to a
 * per-type adapter that is built once from the supplied Moshi instance. fromJson gathers values
 * into locals, choosing each one by the key's position in options, and records which defaulted
 * properties it saw by clearing bits in two masks. If every defaulted property arrived, it calls
 * Vehicle's constructor directly. Otherwise it looks up Kotlin's synthetic defaults constructor by
 * reflection, caches it in constructorRef, and passes the masks so absent properties take their
 * declared defaults. toJson writes the same keys in the same order, so options, the when branches
 * and the writer calls must be edited together.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import app.vehicle.model.FuelType
import app.vehicle.model.RideMode
import tormevan.core.data.map.Coordinates

/**
 * Moshi is used only here, to obtain the delegate adapters; apart from constructorRef, no field
 * changes after construction.
 */
class VehicleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Vehicle>() {
  /**
   * selectName returns a key's position in this list, which ties every when branch in fromJson to
   * an index here. Inserting a key anywhere but the end shifts every later branch along with its
   * mask bit. Index 32 is where the bits move from mask0 into mask1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "battery_level",
      "battery_info", "price_info", "image_url", "coordinates", "noke_mac", "is_active_ride",
      "park_info", "ride_seconds", "reservation_minutes", "left_reservation_seconds", "type",
      "ride_info", "nr", "manual_unlock", "manual_locker_code", "battery_mode", "map_icons",
      "allow_pause", "pause_info", "is_paused", "card_layout", "fuel_type", "addons", "active_addons",
      "model_id", "dock_station_configuration_id", "dock_station_id", "special_price", "decreased_price",
      "increased_price", "createdMillisSinceBoot")
  /**
   * This non-null Int adapter serves both id and model_id. The name argument only describes the
   * lookup in Moshi's error messages, so a shared adapter carries the name of its first user.
   */
  private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
  /**
   * Shared by every String property except battery_mode; results that may be null are stored as
   * they come.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")
  /**
   * The boxed Integer type lets a JSON null come back as null. Used for battery_level,
   * reservation_minutes, left_reservation_seconds and dock_station_id.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "batteryLevel")
  private val coordinatesAdapter: JsonAdapter<Coordinates> = moshi.adapter(Coordinates::class.java,
      emptySet(), "coordinates")
  /**
   * Primitive Boolean adapter for is_active_ride, allow_pause and is_paused; fromJson turns a null
   * from it into unexpectedNull.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isActiveRide")
  /**
   * Used for ride_seconds and createdMillisSinceBoot, both of which reject null.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "rideSeconds")
  /**
   * Boxed Boolean, used only for manual_unlock, which may be null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "manualUnlock")
  /**
   * A separate String adapter used only for battery_mode, whose null value fromJson rejects.
   */
  private val batteryModeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "batteryMode")
  private val mapIconsAdapter: JsonAdapter<MapIcons> = moshi.adapter(MapIcons::class.java,
      emptySet(), "mapIcons")
  private val cardLayoutAdapter: JsonAdapter<RideMode> = moshi.adapter(RideMode::class.java,
      emptySet(), "cardLayout")
  private val fuelTypeAdapter: JsonAdapter<FuelType> = moshi.adapter(FuelType::class.java,
      emptySet(), "fuelType")
  /**
   * One List<Int> adapter handles both addons and active_addons. The element type is boxed Integer
   * because a reflected type argument cannot be primitive.
   */
  private val addonIdsAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Int::class.javaObjectType), emptySet(), "addonIds")

  @Volatile
  private var constructorRef: Constructor<Vehicle>? = null

  override fun toString(): String {
    // Capacity 29 is exactly the length of the appended text: 20 characters for
    // GeneratedJsonAdapter plus 9 for (Vehicle).
    return buildString(29) {
      append("GeneratedJsonAdapter(Vehicle)")
    }
  }

  /**
   * Consumes exactly one JSON object. Unknown keys are skipped, and a repeated key keeps its last
   * value. A JSON null for any non-null property throws unexpectedNull at that key, while a
   * missing id, coordinates or model_id throws missingProperty only after the whole object is
   * read.
   */
  override fun fromJson(reader: JsonReader): Vehicle {
    var id: Int? = null
    var name: String? = null
    var batteryLevel: Int? = null
    var batteryInfo: String? = null
    var priceInfo: String? = null
    var imageUrl: String? = null
    var coordinates: Coordinates? = null
    var nokeMac: String? = null
    // Properties backed by primitive parameters start at false or 0L rather than null. When they
    // are absent they still pass through newInstance, which cannot unbox null into a primitive,
    // and their set mask bit makes the constructor ignore the placeholder.
    var isActiveRide: Boolean? = false
    var parkInfo: String? = null
    var rideSeconds: Long? = 0L
    var reservationMinutes: Int? = null
    var leftReservationSeconds: Int? = null
    var type: String? = null
    var rideInfo: String? = null
    var nr: String? = null
    var manualUnlock: Boolean? = null
    var manualLockerCode: String? = null
    var batteryMode: String? = null
    var mapIcons: MapIcons? = null
    var allowPause: Boolean? = false
    var pauseInfo: String? = null
    var isPaused: Boolean? = false
    var cardLayout: RideMode? = null
    var fuelType: FuelType? = null
    var addonIds: List<Int>? = null
    var activeAddonIds: List<Int>? = null
    var modelId: Int? = null
    var stationConfigurationId: String? = null
    var stationId: Int? = null
    var specialPrice: String? = null
    var decreasedPrice: String? = null
    var increasedPrice: String? = null
    var createdMillisSinceBoot: Long? = 0L
    // Bit n of mask0 stands for constructor parameter n, and bit n of mask1 for parameter 32+n.
    // Both masks start with all bits set, meaning use the default, and each branch clears its
    // property's bit once the key is read. For example, is_active_ride is parameter 8, so
    // 0xfffffeff, which is ~(1 shl 8), clears it.
    var mask0: Int = -1
    var mask1: Int = -1
    reader.beginObject()
    // Keys may come in any order, so values are only collected here and construction waits until
    // the object closes.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // For an unknown key (-1), both the name and its whole value are skipped, so extra
          // fields do not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // id, coordinates and model_id never touch a mask. They have no default, so their bits
          // stay set and form part of the expected value in the final comparison.
          id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          // name is parameter 1, so 0xfffffffd clears bit 1. The bit is cleared even when the JSON
          // value is null, so an explicit null replaces the default with null.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          batteryLevel = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          batteryInfo = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          priceInfo = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          imageUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          coordinates = coordinatesAdapter.fromJson(reader) ?: throw unexpectedNull("coordinates",
              "coordinates", reader)
        }
        7 -> {
          nokeMac = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // A JSON null throws here instead of falling back to the default; only a missing key
          // leaves the default in place.
          isActiveRide = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isActiveRide",
              "is_active_ride", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          parkInfo = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          rideSeconds = longAdapter.fromJson(reader) ?: throw unexpectedNull("rideSeconds",
              "ride_seconds", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          reservationMinutes = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          leftReservationSeconds = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          type = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          rideInfo = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          nr = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          manualUnlock = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          manualLockerCode = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          batteryMode = batteryModeAdapter.fromJson(reader) ?: throw unexpectedNull("batteryMode",
              "battery_mode", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          mapIcons = mapIconsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          allowPause = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("allowPause",
              "allow_pause", reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          pauseInfo = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          isPaused = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isPaused",
              "is_paused", reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          cardLayout = cardLayoutAdapter.fromJson(reader) ?: throw unexpectedNull("cardLayout",
              "card_layout", reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          fuelType = fuelTypeAdapter.fromJson(reader) ?: throw unexpectedNull("fuelType",
              "fuel_type", reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          addonIds = addonIdsAdapter.fromJson(reader) ?: throw unexpectedNull("addonIds", "addons",
              reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          activeAddonIds = addonIdsAdapter.fromJson(reader) ?: throw unexpectedNull("activeAddonIds",
              "active_addons", reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          // model_id is parameter 27, yet no bit is cleared because it has no default. That is why
          // bit 27 (0x8000000) stays in the expected mask.
          modelId = idAdapter.fromJson(reader) ?: throw unexpectedNull("modelId", "model_id",
              reader)
        }
        28 -> {
          stationConfigurationId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          stationId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          specialPrice = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        31 -> {
          decreasedPrice = stringAdapter.fromJson(reader)
          // decreased_price is parameter 31, the top bit of mask0, so 0x7fffffff clears the sign
          // bit.
          mask0 = mask0 and 0x7fffffff.toInt()
        }
        32 -> {
          increasedPrice = stringAdapter.fromJson(reader)
          // increased_price is parameter 32, the first that no longer fits in mask0, so it uses
          // bit 0 of mask1.
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        33 -> {
          createdMillisSinceBoot = longAdapter.fromJson(reader)
              ?: throw unexpectedNull("createdMillisSinceBoot", "createdMillisSinceBoot", reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Every property with a default value was read: the primary constructor can be used directly
    if (mask0 == 0x8000041.toInt() && mask1 == 0xfffffffc.toInt()) {
      // The !! calls here cannot fail. Every property they guard is defaulted, and matching masks
      // mean each one was read and null-checked above.
      return Vehicle(
        id = id ?: throw missingProperty("id", "id", reader),
        name = name,
        batteryLevel = batteryLevel,
        batteryInfo = batteryInfo,
        priceInfo = priceInfo,
        imageUrl = imageUrl,
        coordinates = coordinates ?: throw missingProperty("coordinates", "coordinates", reader),
        nokeMac = nokeMac,
        isActiveRide = isActiveRide!!,
        parkInfo = parkInfo,
        rideSeconds = rideSeconds!!,
        reservationMinutes = reservationMinutes,
        leftReservationSeconds = leftReservationSeconds,
        type = type,
        rideInfo = rideInfo,
        nr = nr,
        manualUnlock = manualUnlock,
        manualLockerCode = manualLockerCode,
        batteryMode = batteryMode!!,
        mapIcons = mapIcons,
        allowPause = allowPause!!,
        pauseInfo = pauseInfo,
        isPaused = isPaused!!,
        cardLayout = cardLayout!!,
        fuelType = fuelType!!,
        addonIds = addonIds!!,
        activeAddonIds = activeAddonIds!!,
        modelId = modelId ?: throw missingProperty("modelId", "model_id", reader),
        stationConfigurationId = stationConfigurationId,
        stationId = stationId,
        specialPrice = specialPrice,
        decreasedPrice = decreasedPrice,
        increasedPrice = increasedPrice,
        createdMillisSinceBoot = createdMillisSinceBoot!!
      )
    } else {
      // Some defaulted properties are missing: use the synthetic defaults constructor with the masks
      val localConstructorRef = constructorRef
      // The parameter types must match Vehicle's declared types exactly, primitive versus boxed
      // included. They are followed by two Int masks and the class of Kotlin's
      // DefaultConstructorMarker. A mismatch makes getDeclaredConstructor throw
      // NoSuchMethodException, and the also call caches the result so later reads skip the
      // reflection.
      val constructorRef = localConstructorRef ?: Vehicle::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Coordinates::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
          Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java,
          String::class.java,
          MapIcons::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          Boolean::class.javaPrimitiveType, RideMode::class.java, FuelType::class.java,
          List::class.java, List::class.java,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaObjectType,
          String::class.java, String::class.java,
          String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow parameter order. For each set mask bit, the constructor substitutes the
      // property's default, so placeholders such as false or 0L and the nulls of absent keys are
      // discarded. For example, if only name is missing, mask0 is 0x8000043 and name gets its
      // default. The trailing null fills the marker slot.
      return constructorRef.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          name,
          batteryLevel,
          batteryInfo,
          priceInfo,
          imageUrl,
          coordinates ?: throw missingProperty("coordinates", "coordinates", reader),
          nokeMac,
          isActiveRide,
          parkInfo,
          rideSeconds,
          reservationMinutes,
          leftReservationSeconds,
          type,
          rideInfo,
          nr,
          manualUnlock,
          manualLockerCode,
          batteryMode,
          mapIcons,
          allowPause,
          pauseInfo,
          isPaused,
          cardLayout,
          fuelType,
          addonIds,
          activeAddonIds,
          modelId ?: throw missingProperty("modelId", "model_id", reader),
          stationConfigurationId,
          stationId,
          specialPrice,
          decreasedPrice,
          increasedPrice,
          createdMillisSinceBoot,
          mask0,
          mask1,
          null
      )
    }
  }

  /**
   * Writes every property under the same keys and in the same order as options. Null property
   * values still pass through their adapters, and with Moshi's default writer settings a name
   * followed by a null value is left out of the output.
   */
  override fun toJson(writer: JsonWriter, value: Vehicle?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("battery_level")
    nullableIntAdapter.toJson(writer, value.batteryLevel)
    writer.name("battery_info")
    stringAdapter.toJson(writer, value.batteryInfo)
    writer.name("price_info")
    stringAdapter.toJson(writer, value.priceInfo)
    writer.name("image_url")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.name("coordinates")
    coordinatesAdapter.toJson(writer, value.coordinates)
    writer.name("noke_mac")
    stringAdapter.toJson(writer, value.nokeMac)
    writer.name("is_active_ride")
    booleanAdapter.toJson(writer, value.isActiveRide)
    writer.name("park_info")
    stringAdapter.toJson(writer, value.parkInfo)
    writer.name("ride_seconds")
    longAdapter.toJson(writer, value.rideSeconds)
    writer.name("reservation_minutes")
    nullableIntAdapter.toJson(writer, value.reservationMinutes)
    writer.name("left_reservation_seconds")
    nullableIntAdapter.toJson(writer, value.leftReservationSeconds)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("ride_info")
    stringAdapter.toJson(writer, value.rideInfo)
    writer.name("nr")
    stringAdapter.toJson(writer, value.nr)
    writer.name("manual_unlock")
    nullableBooleanAdapter.toJson(writer, value.manualUnlock)
    writer.name("manual_locker_code")
    stringAdapter.toJson(writer, value.manualLockerCode)
    writer.name("battery_mode")
    batteryModeAdapter.toJson(writer, value.batteryMode)
    writer.name("map_icons")
    mapIconsAdapter.toJson(writer, value.mapIcons)
    writer.name("allow_pause")
    booleanAdapter.toJson(writer, value.allowPause)
    writer.name("pause_info")
    stringAdapter.toJson(writer, value.pauseInfo)
    writer.name("is_paused")
    booleanAdapter.toJson(writer, value.isPaused)
    writer.name("card_layout")
    cardLayoutAdapter.toJson(writer, value.cardLayout)
    writer.name("fuel_type")
    fuelTypeAdapter.toJson(writer, value.fuelType)
    writer.name("addons")
    // The one list adapter writes both addon lists, matching how fromJson reads them.
    addonIdsAdapter.toJson(writer, value.addonIds)
    writer.name("active_addons")
    addonIdsAdapter.toJson(writer, value.activeAddonIds)
    writer.name("model_id")
    idAdapter.toJson(writer, value.modelId)
    writer.name("dock_station_configuration_id")
    stringAdapter.toJson(writer, value.stationConfigurationId)
    writer.name("dock_station_id")
    nullableIntAdapter.toJson(writer, value.stationId)
    writer.name("special_price")
    stringAdapter.toJson(writer, value.specialPrice)
    writer.name("decreased_price")
    stringAdapter.toJson(writer, value.decreasedPrice)
    writer.name("increased_price")
    stringAdapter.toJson(writer, value.increasedPrice)
    // The only key written in camelCase rather than snake_case. It matches the entry in options,
    // so a round trip reads it back.
    writer.name("createdMillisSinceBoot")
    longAdapter.toJson(writer, value.createdMillisSinceBoot)
    writer.endObject()
  }
}
