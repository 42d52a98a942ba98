/*
 * Converts between ScheduledData and a JSON object with three keys, giving each value to its own
 * adapter taken from the given Moshi. fromJson loops over keys in any order, skips unknown ones
 * and rejects explicit nulls as soon as it meets them. After the object ends, it rejects any key
 * that never appeared, then calls the constructor directly because no property has a default.
 * toJson writes all three keys in a fixed order.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A ``JsonAdapter`` for [ScheduledData] that (de)serializes from and to JSON.
 *
 * @param moshi The [Moshi] instance to (de)serialize with.
 */
public class ScheduledDataJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduledData>() {
    /**
     * selectName returns the position of a matched name in this list, so the branches 0, 1 and 2
     * in fromJson stand for dates, times and the price message. Changing the order here means
     * changing those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "scheduled_dates",
      "scheduled_times",
      "scheduled_ride_variable_price_message"
          )

    /**
     * The two list adapters are requested with parameterized List types, so each element goes
     * through the ScheduledDate or ScheduledTime adapter from Moshi.
     */
    private val datesAdapter: JsonAdapter<List<ScheduledDate>> = moshi.adapter(

            Types.newParameterizedType(List::class.java, ScheduledDate::class.java),
      emptySet(),
      "dates")
private val timesAdapter: JsonAdapter<List<ScheduledTime>> = moshi.adapter(

        Types.newParameterizedType(List::class.java, ScheduledTime::class.java),
  emptySet(),
  "times")

    private val pricingInfoAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java,
      emptySet(),
      "pricingInfo")

    override fun fromJson(reader: JsonReader): ScheduledData {
        var dates: List<ScheduledDate>? = null
        var times: List<ScheduledTime>? = null
        var pricingInfo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Each null error reports both the property name and its JSON key.
                    dates = datesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dates",
                    "scheduled_dates", reader)
                }
                1 -> {
                    times = timesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("times",
                    "scheduled_times", reader)
                }
                2 -> {
                    pricingInfo = pricingInfoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("pricingInfo",
                    "scheduled_ride_variable_price_message", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in constructor order. If both lists are absent, the error names
        // scheduled_dates.
        return ScheduledData(
            dates = dates ?: throw Util.missingProperty("dates", "scheduled_dates", reader),
            times = times ?: throw Util.missingProperty("times", "scheduled_times", reader),
            pricingInfo = pricingInfo ?: throw Util.missingProperty("pricingInfo",
                    "scheduled_ride_variable_price_message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScheduledData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in this order no matter what order they were read in.
        writer.beginObject()
        writer.name("scheduled_dates")
        datesAdapter.toJson(writer, value_.dates)
        writer.name("scheduled_times")
        timesAdapter.toJson(writer, value_.times)
        writer.name("scheduled_ride_variable_price_message")
        pricingInfoAdapter.toJson(writer, value_.pricingInfo)
        writer.endObject()
    }

    /**
     * 35 = 20 + 1 + 13 + 1 characters.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter").append('(').append("ScheduledData").append(')')
        }
}
