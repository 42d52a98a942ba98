/*
 * Maps Faq to and from a JSON object whose only known key, "faq", holds an array of Question
 * objects. The list adapter is resolved once from Moshi and handles each element. Reading skips
 * other keys and requires "faq" to be present and non-null.
 */
package tormevan.app.data.subscription

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util


class FaqJsonAdapter(moshi: Moshi) : JsonAdapter<Faq>() {
    private val options = JsonReader.Options.of("faq")
    /**
     * The parameterized List<Question> type makes Moshi look up the Question adapter for each
     * array element.
     */
    private val questionsAdapter: JsonAdapter<List<Question>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Question::class.java),
        emptySet(),
        "questions"
    )

    override fun fromJson(reader: JsonReader): Faq {
        reader.beginObject()

        var questions: List<Question>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An empty array is accepted and gives an empty list; only a null value or a
                    // missing key fails.
                    questions = questionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "questions",
                        "faq",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        return Faq(
            questions = questions ?: throw Util.missingProperty("questions", "faq", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Faq?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("faq")
        questionsAdapter.toJson(writer, value_.questions)
        writer.endObject()
    }

    /**
     * 25 is the label's exact length, so the builder never grows.
     */
    override fun toString(): String =
        buildString(25) { append("GeneratedJsonAdapter(Faq)") }

}
