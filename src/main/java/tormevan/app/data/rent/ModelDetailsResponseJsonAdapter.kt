/*
 * Reads and writes ModelDetailsResponse as JSON. It hands the nested vehicle model, the addon list
 * and the payment method to adapters that Moshi supplies for those types. fromJson fills three
 * nullable slots while it scans the keys, then rejects any slot that is still empty. toJson writes
 * the three keys in the same order as the options table.
 */
package tormevan.app.data.rent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import tormevan.app.data.vehicle.Addon
import tormevan.app.data.vehicle.SelectedPaymentMethod

class ModelDetailsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ModelDetailsResponse>() {

    /**
     * The index order matches the when branches: vehicle_model is 0, addons is 1 and
     * selected_payment_method is 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("vehicle_model", "addons", "selected_payment_method")

    /**
     * Moshi supplies this delegate at construction, so the adapter Moshi holds for
     * RentVehicleModel decides how the nested object is parsed.
     */
    private val rentVehicleModelAdapter: JsonAdapter<RentVehicleModel> =
        moshi.adapter(RentVehicleModel::class.java, emptySet(), "rentVehicleModel")

    /**
     * Addon is requested as a parameterized List type, so each array element goes through Moshi's
     * Addon adapter.
     */
    private val addonsAdapter: JsonAdapter<List<Addon>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Addon::class.java), emptySet(), "addons")

    private val selectedPaymentMethodAdapter: JsonAdapter<SelectedPaymentMethod> =
        moshi.adapter(SelectedPaymentMethod::class.java, emptySet(), "selectedPaymentMethod")

    override fun fromJson(reader: JsonReader): ModelDetailsResponse {
        var vehicleModel: RentVehicleModel? = null
        var addons: List<Addon>? = null
        var selectedPaymentMethod: SelectedPaymentMethod? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key is consumed and dropped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    vehicleModel = rentVehicleModelAdapter.fromJson(reader)
                    // An explicit null for a required field fails at once instead of waiting for
                    // the missing-field check.
                    if (vehicleModel == null) {
                        throw Util.unexpectedNull("rentVehicleModel", "vehicle_model", reader)
                    }
                }

                1 -> {
                    addons = addonsAdapter.fromJson(reader)
                    if (addons == null) {
                        throw Util.unexpectedNull("addons", "addons", reader)
                    }
                }

                2 -> {
                    selectedPaymentMethod = selectedPaymentMethodAdapter.fromJson(reader)
                    if (selectedPaymentMethod == null) {
                        throw Util.unexpectedNull("selectedPaymentMethod", "selected_payment_method", reader)
                    }
                }
            }
        }
        reader.endObject()

        // The checks run in field order, so a body that holds only addons still fails on
        // rentVehicleModel first.
        if (vehicleModel == null) {
            throw Util.missingProperty("rentVehicleModel", "vehicle_model", reader)
        }

        if (addons == null) {
            throw Util.missingProperty("addons", "addons", reader)
        }

        if (selectedPaymentMethod == null) {
            throw Util.missingProperty("selectedPaymentMethod", "selected_payment_method", reader)
        }

        return ModelDetailsResponse(vehicleModel, addons, selectedPaymentMethod)
    }

    override fun toJson(writer: JsonWriter, value: ModelDetailsResponse?) {
        // A null value is refused; wrap the adapter with nullSafe() to allow null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehicle_model")
        rentVehicleModelAdapter.toJson(writer, value.rentVehicleModel)
        writer.name("addons")
        addonsAdapter.toJson(writer, value.addons)
        writer.name("selected_payment_method")
        selectedPaymentMethodAdapter.toJson(writer, value.selectedPaymentMethod)
        writer.endObject()
    }

    /**
     * 42 is the length of the label: the 21-character prefix, 20 characters for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(ModelDetailsResponse)") }
}
