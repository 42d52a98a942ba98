/*
 * Converts VehicleStatusEndingRideResponse to and from JSON with four keys, with the per-field
 * adapters resolved from Moshi at construction. fromJson matches each key by its index in the
 * options table, decodes it with the right adapter, and clears the bit for that index in mask0. If
 * all four keys appear, the primary constructor is used; otherwise the cached reflective
 * default-argument constructor gets the mask, so absent fields take their declared defaults.
 * toJson writes all four keys in a fixed order.
 */
package tormevan.app.data.vehicle

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

public class VehicleStatusEndingRideResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<VehicleStatusEndingRideResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message", "scooter", "is_available",
      "end_ride_photos")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val vehicleAdapter: JsonAdapter<Vehicle?> =
      moshi.adapter(Vehicle::class.java, emptySet(), "vehicle")

  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAvailable")

  private val cydeZoTextsAdapter: JsonAdapter<List<List<String>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, String::class.java)),
      emptySet(), "cydeZoTexts")

  @Volatile
  private var constructorRef: Constructor<VehicleStatusEndingRideResponse>? = null

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("VehicleStatusEndingRideResponse").append(')') }

  public override fun fromJson(reader: JsonReader): VehicleStatusEndingRideResponse {
    var message: String? = null
    var vehicle: Vehicle? = null
    var isAvailable: Boolean? = null
    var cydeZoTexts: List<List<String>>? = null
    // Bit i stands for option index i, from message at bit 0 to end_ride_photos at bit 3; a set
    // bit means the key was not seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // message
            message = stringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            // vehicle
            vehicle = vehicleAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            // isAvailable
            isAvailable = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            // cydeZoTexts
            cydeZoTexts = cydeZoTextsAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("cydeZoTexts", "end_ride_photos", reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
            // Unknown name, skip.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 has the four low bits cleared, meaning every key was read, so cydeZoTexts is
    // known to be non-null.
    if (mask0 == 0xfffffff0.toInt()) {
      return VehicleStatusEndingRideResponse(message, vehicle, isAvailable, cydeZoTexts!!)
    }
    // For example, a body with only message gives mask 0xfffffffe, so bits 1 to 3 remain set and
    // the constructor defaults vehicle and isAvailable to null and cydeZoTexts to an empty list;
    // the parameter types must match the data class order exactly, followed by the int mask and
    // the marker.
    val localConstructor: Constructor<VehicleStatusEndingRideResponse> = this.constructorRef ?:
        VehicleStatusEndingRideResponse::class.java.getDeclaredConstructor(String::class.java,
        Vehicle::class.java, Boolean::class.javaObjectType, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(message, vehicle, isAvailable, cydeZoTexts, mask0,
        null)
  }

  /**
   * Nulls are handed to the sub-adapters as they are, and the key order follows the options table.
   */
  public override fun toJson(writer: JsonWriter, value_: VehicleStatusEndingRideResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("scooter")
    vehicleAdapter.toJson(writer, value_.vehicle)
    writer.name("is_available")
    booleanAdapter.toJson(writer, value_.isAvailable)
    writer.name("end_ride_photos")
    cydeZoTextsAdapter.toJson(writer, value_.cydeZoTexts)
    writer.endObject()
  }
}
