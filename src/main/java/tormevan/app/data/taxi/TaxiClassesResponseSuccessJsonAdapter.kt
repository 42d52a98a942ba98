/*
 * Converts TaxiClassesResponseSuccess to and from JSON by handing each key to an adapter obtained
 * from Moshi. These are a list of TaxiClass, a list of number lists for route_points, and the
 * adapters for ScheduledData and SelectedPaymentMethod. classes and route_points must be present
 * and non-null, while scheduled_data and selected_payment_method may be null or absent. Reading
 * collects the four values, skips unknown keys and validates after the object is closed. Writing
 * emits the keys in field order.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import tormevan.app.data.vehicle.SelectedPaymentMethod

/**
 * A ``JsonAdapter`` for [TaxiClassesResponseSuccess] that (de)serializes from and to JSON.
 *
 * @param moshi The [Moshi] instance to (de)serialize with.
 */
public class TaxiClassesResponseSuccessJsonAdapter(moshi: Moshi) : JsonAdapter<TaxiClassesResponseSuccess>() {
    /**
     * The positions here are the branch numbers 0 to 3 in fromJson, so the list and the branches
     * must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("classes", "route_points", "scheduled_data", "selected_payment_method")

    /**
     * Each list item goes through whatever adapter Moshi has for TaxiClass, so one item failing
     * there fails the whole response.
     */
    private val listOfTaxiClassAdapter: JsonAdapter<List<TaxiClass>> = moshi.adapter(Types.newParameterizedType(List::class.java, TaxiClass::class.java), emptySet(), "classes")

    /**
     * Double::class.javaObjectType is the boxed Double type needed as a generic argument. For
     * example, [[40.1,44.5],[40.2,44.6]] reads as two inner lists of two numbers each; the inner
     * lists' length is not checked.
     */
    private val listOflistOfDoubleAdapter: JsonAdapter<List<List<Double>>> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Double::class.javaObjectType)), emptySet(), "routePoints")

    private val nullableScheduledDataAdapter: JsonAdapter<ScheduledData?> = moshi.adapter(ScheduledData::class.java, emptySet(), "scheduledData")

    private val nullableSelectedPaymentMethodAdapter: JsonAdapter<SelectedPaymentMethod?> = moshi.adapter(SelectedPaymentMethod::class.java, emptySet(), "paymentMethod")

    override fun fromJson(reader: JsonReader): TaxiClassesResponseSuccess {
        var classes: List<TaxiClass>? = null
        var routePoints: List<List<Double>>? = null
        var scheduledData: ScheduledData? = null
        var paymentMethod: SelectedPaymentMethod? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> classes = listOfTaxiClassAdapter.fromJson(reader) ?: throw Util.unexpectedNull("classes", "classes", reader)
                1 -> routePoints = listOflistOfDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("routePoints", "route_points", reader)
                // A null or missing scheduled_data leaves the field null without error, as does a
                // missing selected_payment_method.
                2 -> scheduledData = nullableScheduledDataAdapter.fromJson(reader)
                3 -> paymentMethod = nullableSelectedPaymentMethodAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is reached only after endObject. classes is checked before routePoints, so if both
        // are missing the error names classes.
        return TaxiClassesResponseSuccess(
            classes = classes ?: throw Util.missingProperty("classes", "classes", reader),
            routePoints = routePoints ?: throw Util.missingProperty("routePoints", "route_points", reader),
            scheduledData = scheduledData,
            paymentMethod = paymentMethod
        )
    }

    override fun toJson(writer: JsonWriter, value_: TaxiClassesResponseSuccess?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("classes")
        listOfTaxiClassAdapter.toJson(writer, value_.classes)
        writer.name("route_points")
        listOflistOfDoubleAdapter.toJson(writer, value_.routePoints)
        writer.name("scheduled_data")
        nullableScheduledDataAdapter.toJson(writer, value_.scheduledData)
        writer.name("selected_payment_method")
        nullableSelectedPaymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TaxiClassesResponseSuccess)"
}
