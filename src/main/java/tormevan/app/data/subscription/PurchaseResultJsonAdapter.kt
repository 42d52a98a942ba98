package tormevan.app.data.subscription

import oq.EmptySet

class PurchaseResultJsonAdapter(moshi: wi.Moshi) : wi.JsonAdapter<PurchaseResult>() {
    private val options = wi.JsonReader.Options.of("status")

    private val statusAdapter =
        moshi.adapter(Int::class.java, EmptySet.a, "status")

    override fun fromJson(reader: wi.JsonReader): PurchaseResult {
        reader.b()

        var status: Int? = null
        while (reader.F()) {
            when (reader.c0(options)) {
                -1 -> {
                    reader.m0()
                    reader.n0()
                }
                0 -> {
                    status = statusAdapter.fromJson(reader) ?: throw yi.Util.j(
                        "status",
                        "status",
                        reader
                    )
                }
            }
        }
        reader.l()
        return PurchaseResult(
            status = status ?: throw yi.Util.e("status", "status", reader)
        )
    }

    override fun toJson(writer: wi.JsonWriter, value_: PurchaseResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.G("status")
        statusAdapter.toJson(writer, value_.status)
        writer.v()
    }

    override fun toString(): String =
        unnamed.GooglePayEnvironmentEnums.buildWithCapacity(36, "GeneratedJsonAdapter(PurchaseResult)")

}
