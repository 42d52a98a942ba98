package tormevan.app.data.app

import wi.b0_2
import wi.o_2
import wi.t_2
import wi.x_2

import yi.b_2

/**
 * The status key is required and must be non-null; a null value or a missing key both throw.
 */
class LoadAppJsonAdapter(moshi: b0_2) : o_2<LoadApp?>() {

    private val options = t_2.a_2.a("status")

    private val stringAdapter = moshi.c(String::class.java, emptySet(), "status")

    override fun b(reader: t_2): LoadApp? {
        var status: String? = null
        reader.b()
        while (reader.F()) {
            when (reader.c0(options)) {
                0 -> status = stringAdapter.b(reader) ?: throw b_2.j("status", "status", reader)
                -1 -> {
                    reader.m0()
                    reader.n0()
                }
            }
        }
        reader.l()

        // A missing status throws here, after unknown keys have already been passed over.
        return LoadApp(
            status = status ?: throw b_2.e("status", "status", reader)
        )
    }

    override fun f(writer: x_2, value_: LoadApp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.G("status")
        stringAdapter.f(writer, value_.status)

        writer.v()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoadApp)"
}
