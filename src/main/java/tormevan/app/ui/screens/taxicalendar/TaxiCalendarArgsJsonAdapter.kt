/*
 * Converts TaxiCalendarArgs to and from a JSON object with the keys dates, times, selectedDate and
 * selectedTime, and Moshi finds it for the @JsonClass type by its name. fromJson stores each value
 * in a local as its key is met and builds the object only after the JSON object ends, so keys may
 * come in any order. The two lists are required, while either string may be absent. toJson writes
 * all four keys in a fixed order.
 */
package tormevan.app.ui.screens.taxicalendar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import tormevan.app.data.taxi.ScheduledDate
import tormevan.app.data.taxi.ScheduledTime

class TaxiCalendarArgsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TaxiCalendarArgs>() {
  /**
   * selectName returns a key's position in this list, 0 to 3, or -1 for any other key.
   */
  private val options: Options = Options.of("dates", "times", "selectedDate", "selectedTime")

  private val datesAdapter: JsonAdapter<List<ScheduledDate>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ScheduledDate::class.java), emptySet(), "dates")

  private val timesAdapter: JsonAdapter<List<ScheduledTime>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ScheduledTime::class.java), emptySet(), "times")

  /**
   * This one String adapter reads and writes both selectedDate and selectedTime.
   */
  private val selectedDateAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "selectedDate")

  override fun fromJson(reader: JsonReader): TaxiCalendarArgs {
    var dates: List<ScheduledDate>? = null
    var times: List<ScheduledTime>? = null
    var selectedDate: String? = null
    var selectedTime: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A list key given as null fails at once, while a list key never given fails only after
        // the whole object is read, in the return below.
        0 -> dates = datesAdapter.fromJson(reader) ?: throw unexpectedNull("dates", "dates", reader)
        1 -> times = timesAdapter.fromJson(reader) ?: throw unexpectedNull("times", "times",
            reader)
        2 -> selectedDate = selectedDateAdapter.fromJson(reader)
        3 -> selectedTime = selectedDateAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys and their values are skipped, so extra fields do not make parsing fail.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TaxiCalendarArgs(
        dates = dates ?: throw missingProperty("dates", "dates", reader),
        times = times ?: throw missingProperty("times", "times", reader),
        selectedDate = selectedDate,
        selectedTime = selectedTime
    )
  }

  override fun toJson(writer: JsonWriter, value_: TaxiCalendarArgs?) {
    if (value_ == null) {
      // A null top-level value is refused here; wrapping this adapter with nullSafe() would write
      // JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dates")
    datesAdapter.toJson(writer, value_.dates)
    writer.name("times")
    timesAdapter.toJson(writer, value_.times)
    writer.name("selectedDate")
    selectedDateAdapter.toJson(writer, value_.selectedDate)
    writer.name("selectedTime")
    selectedDateAdapter.toJson(writer, value_.selectedTime)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TaxiCalendarArgs)"
}
