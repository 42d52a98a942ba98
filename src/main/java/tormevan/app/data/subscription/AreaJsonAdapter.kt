package tormevan.app.data.subscription

import oq.EmptySet

class AreaJsonAdapter(moshi: wi.Moshi) : wi.JsonAdapter<Area>() {
    private val options = wi.JsonReader.Options.of("", "title")

    private val idAdapter = moshi.adapter(Int::class.java, EmptySet.a, "")
    private val titleAdapter = moshi.adapter(String::class.java, EmptySet.a, "title")

    override fun fromJson(reader: wi.JsonReader): Area {
        reader.b()

        var id: Int? = null
        var title: String? = null
        while (reader.F()) {
            when (reader.c0(options)) {
                -1 -> {
                    reader.m0()
                    reader.n0()
                }
                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw yi.Util.j(
                        "",
                        "",
                        reader
                    )
                }
                1 -> {
                    title = titleAdapter.fromJson(reader)
                        ?: throw yi.Util.j("title", "title", reader)
                }
            }
        }
        reader.l()
        return Area(
            id = id ?: throw yi.Util.e("", "", reader),
            title = title ?: throw yi.Util.e("title", "title", reader)
        )
    }

    override fun toJson(writer: wi.JsonWriter, value_: Area?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.G("")
        idAdapter.toJson(writer, value_.id)
        writer.G("title")
        titleAdapter.toJson(writer, value_.title)
        writer.v()
    }

    override fun toString(): String =
        unnamed.GooglePayEnvironmentEnums.buildWithCapacity(26, "GeneratedJsonAdapter(Area)")

}
