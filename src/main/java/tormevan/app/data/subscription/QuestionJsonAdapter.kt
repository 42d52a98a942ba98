package tormevan.app.data.subscription

import oq.EmptySet

class QuestionJsonAdapter(moshi: wi.Moshi) : wi.JsonAdapter<Question>() {
    private val options = wi.JsonReader.Options.of("title", "description")

    private val stringAdapter = moshi.adapter(String::class.java, EmptySet.a, "title")

    override fun fromJson(reader: wi.JsonReader): Question {
        reader.b()

        var title: String? = null
        var description: String? = null
        while (reader.F()) {
            when (reader.c0(options)) {
                -1 -> {
                    reader.m0()
                    reader.n0()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw yi.Util.j(
                        "title",
                        "title",
                        reader
                    )
                }
                1 -> {
                    description = stringAdapter.fromJson(reader)
                        ?: throw yi.Util.j("description", "description", reader)
                }
            }
        }
        reader.l()
        return Question(
            title = title ?: throw yi.Util.e("title", "title", reader),
            description = description
                ?: throw yi.Util.e("description", "description", reader)
        )
    }

    override fun toJson(writer: wi.JsonWriter, value_: Question?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.G("title")
        stringAdapter.toJson(writer, value_.title)
        writer.G("description")
        stringAdapter.toJson(writer, value_.description)
        writer.v()
    }

    override fun toString(): String =
        unnamed.GooglePayEnvironmentEnums.buildWithCapacity(30, "GeneratedJsonAdapter(Question)")

}
