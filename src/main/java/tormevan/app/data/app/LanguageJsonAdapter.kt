package tormevan.app.data.app

import wi.b0_2
import wi.o_2
import wi.t_2
import wi.x_2

import yi.b_2

class LanguageJsonAdapter(moshi: b0_2) : o_2<Language?>() {

    /**
     * Matched names come back as indices in this order: 0 code, 1 name.
     */
    private val options = t_2.a_2.a("code", "name")

    private val stringAdapter = moshi.c(String::class.java, emptySet(), "code")

    override fun b(reader: t_2): Language? {
        var code: String? = null
        var name: String? = null

        reader.b()
        while (reader.F()) {
            when (reader.c0(options)) {
                0 -> code = stringAdapter.b(reader) ?: throw b_2.j("code", "code", reader)
                1 -> name = stringAdapter.b(reader) ?: throw b_2.j("name", "name", reader)
                -1 -> {
                    reader.m0()
                    reader.n0()
                }
            }
        }
        reader.l()

        // Both code and name are required, so a missing key throws after the whole object has been
        // read.
        return Language(
            code = code ?: throw b_2.e("code", "code", reader),
            name = name ?: throw b_2.e("name", "name", reader)
        )
    }

    override fun f(writer: x_2, value_: Language?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.G("code")
        stringAdapter.f(writer, value_.code)

        writer.G("name")
        stringAdapter.f(writer, value_.name)

        writer.v()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Language)"
}
