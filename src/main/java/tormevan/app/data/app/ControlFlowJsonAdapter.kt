package tormevan.app.data.app

import wi.b0_2
import wi.o_2
import wi.t_2
import wi.x_2

import yi.b_2

class ControlFlowJsonAdapter(moshi: b0_2) : o_2<ControlFlow?>() {

    /**
     * Matched names come back as indices in this order: 0 type, 1 icon_url, 2 title_key; anything
     * else is -1.
     */
    private val options = t_2.a_2.a("type", "icon_url", "title_key")

    private val stringAdapter = moshi.c(String::class.java, emptySet(), "type")

    override fun b(reader: t_2): ControlFlow? {
        var type: String? = null
        var iconUrl: String? = null
        var localizationKey: String? = null

        reader.b()
        while (reader.F()) {
            when (reader.c0(options)) {
                // A key that is present but holds null throws here, apart from the check below for
                // keys that never appeared.
                0 -> type = stringAdapter.b(reader) ?: throw b_2.j("type", "type", reader)
                1 -> iconUrl = stringAdapter.b(reader) ?: throw b_2.j("iconUrl", "icon_url", reader)
                2 -> localizationKey = stringAdapter.b(reader) ?: throw b_2.j("localizationKey", "title_key", reader)
                -1 -> {
                    reader.m0()
                    reader.n0()
                }
            }
        }
        reader.l()

        // All three fields are required, so any key missing from the object throws instead of
        // building a partial ControlFlow.
        return ControlFlow(
            type = type ?: throw b_2.e("type", "type", reader),
            iconUrl = iconUrl ?: throw b_2.e("iconUrl", "icon_url", reader),
            localizationKey = localizationKey ?: throw b_2.e("localizationKey", "title_key", reader)
        )
    }

    override fun f(writer: x_2, value_: ControlFlow?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.G("type")
        stringAdapter.f(writer, value_.type)

        writer.G("icon_url")
        stringAdapter.f(writer, value_.iconUrl)

        writer.G("title_key")
        stringAdapter.f(writer, value_.localizationKey)

        writer.v()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ControlFlow)"
}
