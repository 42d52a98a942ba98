/*
 * Converts a ShortTutorial to and from a JSON object whose only read key is "steps". The array
 * goes to a Moshi list adapter for TutorialStep, which in turn uses whatever adapter Moshi holds
 * for TutorialStep. Reading falls back to an empty list when "steps" is missing or JSON null, and
 * skips every other key. Writing always emits the one "steps" key.
 */
package tormevan.app.data.tutorial

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ShortTutorialJsonAdapter(moshi: Moshi) : JsonAdapter<ShortTutorial>() {
    private val options: JsonReader.Options = JsonReader.Options.of("steps")
    private val stepsAdapter: JsonAdapter<List<TutorialStep>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TutorialStep::class.java))

    override fun fromJson(reader: JsonReader): ShortTutorial {
        var steps: List<TutorialStep> = emptyList()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "steps" key overwrites the earlier list, so the last one wins.
                0 -> steps = stepsAdapter.fromJson(reader) ?: emptyList()
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ShortTutorial(steps)
    }

    override fun toJson(writer: JsonWriter, value_: ShortTutorial?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("steps")
        stepsAdapter.toJson(writer, value_.steps)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ShortTutorial)"
}
