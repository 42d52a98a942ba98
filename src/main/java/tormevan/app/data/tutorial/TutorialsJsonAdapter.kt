/*
 * Converts Tutorials to and from a JSON object with "start_steps" and "end_steps" arrays, both
 * read and written by one shared Moshi list adapter for TutorialStep. Each list starts empty and
 * stays empty when its key is missing, so a body of {} yields two empty lists. Other keys are
 * skipped, and writing emits both keys with start_steps first.
 */
package tormevan.app.data.tutorial

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TutorialsJsonAdapter(moshi: Moshi) : JsonAdapter<Tutorials>() {
    private val options: JsonReader.Options = JsonReader.Options.of("start_steps", "end_steps")
    private val stepsAdapter: JsonAdapter<List<TutorialStep>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TutorialStep::class.java))

    override fun fromJson(reader: JsonReader): Tutorials {
        var startSteps: List<TutorialStep> = emptyList()
        var endSteps: List<TutorialStep> = emptyList()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null array gives an empty list rather than null, matching the data class
                // defaults. A repeated key replaces the earlier list.
                0 -> startSteps = stepsAdapter.fromJson(reader) ?: emptyList()
                1 -> endSteps = stepsAdapter.fromJson(reader) ?: emptyList()
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Tutorials(startSteps, endSteps)
    }

    override fun toJson(writer: JsonWriter, value_: Tutorials?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start_steps")
        stepsAdapter.toJson(writer, value_.startSteps)
        writer.name("end_steps")
        stepsAdapter.toJson(writer, value_.endSteps)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Tutorials)"
}
