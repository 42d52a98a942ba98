/*
 * Converts VehicleStatusResponse to and from JSON with nine snake_case keys, using field adapters
 * obtained from Moshi once at construction. fromJson reads keys in any order, matches each to its
 * index in the options table, decodes the value, and clears the bit for that index in mask0. After
 * the object ends, a fully cleared mask lets it call the primary constructor. Any missing key
 * sends it through the cached reflective default-argument constructor instead, so the absent
 * fields get their declared defaults. toJson writes all nine keys in the options order.
 */
package tormevan.app.data.vehicle

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class VehicleStatusResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<VehicleStatusResponse>() {
  /**
   * Index i in this list corresponds to bit i of mask0, from message at bit 0 to
   * selected_payment_method at bit 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "scooter", "action_document_verification_required",
      "action_open_wallet", "action_open_payment_method", "action_save_card", "is_available",
      "user_verification_id", "selected_payment_method")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val vehicleAdapter: JsonAdapter<Vehicle?> =
      moshi.adapter(Vehicle::class.java, emptySet(), "vehicle")

  /**
   * A shared nullable Boolean adapter, used for both action_document_verification_required and
   * is_available.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "actionDocumentVerificationRequired")

  /**
   * A primitive boolean adapter for the three non-null action flags, so any null it yields for
   * them is rejected below.
   */
  private val booleanPrimitiveAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "actionOpenWallet")

  private val selectedPaymentMethodAdapter: JsonAdapter<SelectedPaymentMethod?> =
      moshi.adapter(SelectedPaymentMethod::class.java, emptySet(), "selectedPaymentMethod")

  @Volatile
  private var constructorRef: Constructor<VehicleStatusResponse>? = null

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("VehicleStatusResponse").append(')') }

  public override fun fromJson(reader: JsonReader): VehicleStatusResponse {
    var message: String? = null
    var vehicle: Vehicle? = null
    var actionDocumentVerificationRequired: Boolean? = null
    // These false values are only placeholders; when the key is absent its bit stays set and the
    // constructor applies the declared default instead.
    var actionOpenWallet: Boolean? = false
    var actionOpenPaymentMethod: Boolean? = false
    var actionSaveCard: Boolean? = false
    var isAvailable: Boolean? = null
    var userVerificationId: String? = null
    var selectedPaymentMethod: SelectedPaymentMethod? = null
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
            // actionDocumentVerificationRequired
            actionDocumentVerificationRequired = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            // actionOpenWallet
            actionOpenWallet = booleanPrimitiveAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("actionOpenWallet", "action_open_wallet", reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            // actionOpenPaymentMethod
            actionOpenPaymentMethod = booleanPrimitiveAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("actionOpenPaymentMethod", "action_open_payment_method",
                reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            // actionSaveCard
            actionSaveCard = booleanPrimitiveAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("actionSaveCard", "action_save_card", reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
            // isAvailable
            isAvailable = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
            // userVerificationId
            userVerificationId = stringAdapter.fromJson(reader)
            // Bit 7 is cleared here; 0xffffff7f is -1 with only that bit removed.
            mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
            // selectedPaymentMethod
            selectedPaymentMethod = selectedPaymentMethodAdapter.fromJson(reader)
            // Bit 8 is the first past the low byte, which is why the all-present value below ends
            // in e00 rather than 00.
            mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
            // Unknown name, skip.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 has bits 0 to 8 cleared, meaning all nine keys were read, so the !! on the three
    // flags cannot fail because a null would already have thrown.
    if (mask0 == 0xfffffe00.toInt()) {
      return VehicleStatusResponse(message, vehicle, actionDocumentVerificationRequired,
          actionOpenWallet!!, actionOpenPaymentMethod!!, actionSaveCard!!, isAvailable, userVerificationId,
          selectedPaymentMethod)
    }
    // The parameter types must follow the data class exactly, including primitive boolean for the
    // three flags, then the int mask and Moshi's marker type; a mismatch makes the lookup fail.
    val localConstructor: Constructor<VehicleStatusResponse> = this.constructorRef ?:
        VehicleStatusResponse::class.java.getDeclaredConstructor(String::class.java, Vehicle::class.java,
        Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Boolean::class.javaObjectType, String::class.java, SelectedPaymentMethod::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    // For example, a body with only message and scooter gives mask 0xfffffffc, so bits 2 to 8
    // remain set and the three flags become false while the other fields become null.
    return localConstructor.newInstance(message, vehicle, actionDocumentVerificationRequired,
        actionOpenWallet, actionOpenPaymentMethod, actionSaveCard, isAvailable, userVerificationId,
        selectedPaymentMethod, mask0, null)
  }

  /**
   * All nine keys are always written, and the flags are written from their non-null values through
   * the primitive adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: VehicleStatusResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("scooter")
    vehicleAdapter.toJson(writer, value_.vehicle)
    writer.name("action_document_verification_required")
    booleanAdapter.toJson(writer, value_.actionDocumentVerificationRequired)
    writer.name("action_open_wallet")
    booleanPrimitiveAdapter.toJson(writer, value_.actionOpenWallet)
    writer.name("action_open_payment_method")
    booleanPrimitiveAdapter.toJson(writer, value_.actionOpenPaymentMethod)
    writer.name("action_save_card")
    booleanPrimitiveAdapter.toJson(writer, value_.actionSaveCard)
    writer.name("is_available")
    booleanAdapter.toJson(writer, value_.isAvailable)
    writer.name("user_verification_id")
    stringAdapter.toJson(writer, value_.userVerificationId)
    writer.name("selected_payment_method")
    selectedPaymentMethodAdapter.toJson(writer, value_.selectedPaymentMethod)
    writer.endObject()
  }
}
