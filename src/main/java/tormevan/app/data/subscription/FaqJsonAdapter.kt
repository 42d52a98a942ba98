package tormevan.app.data.subscription

import oq.EmptySet

class FaqJsonAdapter(moshi: wi.Moshi) : wi.JsonAdapter<Faq>() {
    private val options = wi.JsonReader.Options.of("")
    private val questionsAdapter: wi.JsonAdapter<List<Question>> = moshi.adapter(
        wi.Types.newParameterizedType(List::class.java, Question::class.java),
        EmptySet.a,
        "questions"
    )

    override fun fromJson(reader: wi.JsonReader): Faq {
        reader.b()

        var questions: List<Question>? = null
        while (reader.F()) {
            when (reader.c0(options)) {
                -1 -> {
                    reader.m0()
                    reader.n0()
                }
                0 -> {
                    questions = questionsAdapter.fromJson(reader) ?: throw yi.Util.j(
                        "questions",
                        "",
                        reader
                    )
                }
            }
        }
        reader.l()
        return Faq(
            questions = questions ?: throw yi.Util.e("questions", "", reader)
        )
    }

    override fun toJson(writer: wi.JsonWriter, value_: Faq?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.G("")
        questionsAdapter.toJson(writer, value_.questions)
        writer.v()
    }

    override fun toString(): String =
        unnamed.GooglePayEnvironmentEnums.buildWithCapacity(25, "GeneratedJsonAdapter(Faq)")

}
