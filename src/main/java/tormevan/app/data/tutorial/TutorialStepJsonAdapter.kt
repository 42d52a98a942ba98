/*
 * Reads and writes a TutorialStep by hand, without delegating to other adapters. Each known key's
 * value is parsed straight from the reader into a slot of an array indexed like names. The slots
 * are then cast into the constructor's seven arguments in that same order. Unknown keys are
 * skipped and a JSON null leaves its slot null. On writing, all seven keys are emitted in names
 * order.
 */
package tormevan.app.data.tutorial

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNUSED_PARAMETER")
class TutorialStepJsonAdapter(moshi: Moshi) : JsonAdapter<TutorialStep>() {
    private val names = arrayOf("title", "description", "type", "image_url", "number", "border_width", "border_color")
    private val options: JsonReader.Options = JsonReader.Options.of(*names)

    override fun fromJson(reader: JsonReader): TutorialStep {
        val values = arrayOfNulls<Any>(names.size)
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            when {
                index == -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                reader.peek() == JsonReader.Token.NULL -> reader.nextNull<Any>()
                // Indexes 4 and 5 are "number" and "border_width", the two Int fields, and any
                // other known key is read as a string. Reordering names must keep these indexes
                // and the casts below in step.
                index == 4 || index == 5 -> values[index] = reader.nextInt()
                else -> values[index] = reader.nextString()
            }
        }
        reader.endObject()
        return TutorialStep(
            values[0] as String?, values[1] as String?, values[2] as String?, values[3] as String?,
            values[4] as Int?, values[5] as Int?, values[6] as String?,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TutorialStep?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title").value(value_.title)
        writer.name("description").value(value_.description)
        writer.name("type").value(value_.type)
        writer.name("image_url").value(value_.mediaUrl)
        writer.name("number").value(value_.number)
        writer.name("border_width").value(value_.borderWidth)
        writer.name("border_color").value(value_.borderColor)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TutorialStep)"
}
