package tormevan.app.data.rent

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshi.Types
import moshiinternal.Util
import tormevan.app.data.vehicle.Addon
import tormevan.app.data.vehicle.SelectedPaymentMethod
import unnamed.GooglePayEnvironmentEnums

class ModelDetailsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ModelDetailsResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("vehicle_model", "addons", "selected_payment_method")

    private val rentVehicleModelAdapter: JsonAdapter<RentVehicleModel> =
        moshi.adapter(RentVehicleModel::class.java, emptySet(), "rentVehicleModel")

    private val addonsAdapter: JsonAdapter<List<Addon>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Addon::class.java), emptySet(), "addons")

    private val selectedPaymentMethodAdapter: JsonAdapter<SelectedPaymentMethod> =
        moshi.adapter(SelectedPaymentMethod::class.java, emptySet(), "selectedPaymentMethod")

    override fun fromJson(reader: JsonReader): ModelDetailsResponse {
        var vehicleModel: RentVehicleModel? = null
        var addons: List<Addon>? = null
        var selectedPaymentMethod: SelectedPaymentMethod? = null
        reader.b()

        while (reader.F()) {
            when (reader.c0(options)) {
                -1 -> {
                    reader.m0()
                    reader.n0()
                }

                0 -> {
                    vehicleModel = rentVehicleModelAdapter.fromJson(reader)
                    if (vehicleModel == null) {
                        throw Util.j("rentVehicleModel", "vehicle_model", reader)
                    }
                }

                1 -> {
                    addons = addonsAdapter.fromJson(reader)
                    if (addons == null) {
                        throw Util.j("addons", "addons", reader)
                    }
                }

                2 -> {
                    selectedPaymentMethod = selectedPaymentMethodAdapter.fromJson(reader)
                    if (selectedPaymentMethod == null) {
                        throw Util.j("selectedPaymentMethod", "selected_payment_method", reader)
                    }
                }
            }
        }
        reader.l()

        if (vehicleModel == null) {
            throw Util.e("rentVehicleModel", "vehicle_model", reader)
        }

        if (addons == null) {
            throw Util.e("addons", "addons", reader)
        }

        if (selectedPaymentMethod == null) {
            throw Util.e("selectedPaymentMethod", "selected_payment_method", reader)
        }

        return ModelDetailsResponse(vehicleModel, addons, selectedPaymentMethod)
    }

    override fun toJson(writer: JsonWriter, value: ModelDetailsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.G("vehicle_model")
        rentVehicleModelAdapter.toJson(writer, value.rentVehicleModel)
        writer.G("addons")
        addonsAdapter.toJson(writer, value.addons)
        writer.G("selected_payment_method")
        selectedPaymentMethodAdapter.toJson(writer, value.selectedPaymentMethod)
        writer.v()
    }

    override fun toString(): String = GooglePayEnvironmentEnums.buildWithCapacity(42, "GeneratedJsonAdapter(ModelDetailsResponse)")
}
