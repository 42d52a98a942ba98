package tormevan.app.data.ridehistory

import oq.EmptySet

class RideHistoryListResponseJsonAdapter(moshi: wi.Moshi) : wi.JsonAdapter<RideHistoryListResponse>() {

    private val options = wi.JsonReader.Options.of("history", "page")

    private val rideHistoryAdapter: wi.JsonAdapter<List<RideHistory>> = moshi.adapter(
        wi.Types.newParameterizedType(List::class.java, RideHistory::class.java),
        EmptySet.a,
        "rideHistory"
    )
    private val pageAdapter = moshi.adapter(Page::class.java, EmptySet.a, "page")

    override fun fromJson(reader: wi.JsonReader): RideHistoryListResponse {
        reader.b()

        var rideHistory: List<RideHistory>? = null
        var page: Page? = null
        while (reader.F()) {
            when (reader.c0(options)) {
                -1 -> {
                    reader.m0()
                    reader.n0()
                }
                0 -> {
                    rideHistory = rideHistoryAdapter.fromJson(reader) ?: throw yi.Util.j(
                        "rideHistory",
                        "history",
                        reader
                    )
                }
                1 -> {
                    page = pageAdapter.fromJson(reader)
                        ?: throw yi.Util.j("page", "page", reader)
                }
            }
        }
        reader.l()
        return RideHistoryListResponse(
            rideHistory = rideHistory
                ?: throw yi.Util.e("rideHistory", "history", reader),
            page = page ?: throw yi.Util.e("page", "page", reader)
        )
    }

    override fun toJson(writer: wi.JsonWriter, value_: RideHistoryListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.G("history")
        rideHistoryAdapter.toJson(writer, value_.rideHistory)
        writer.G("page")
        pageAdapter.toJson(writer, value_.page)
        writer.v()
    }

    override fun toString(): String =
        unnamed.GooglePayEnvironmentEnums.buildWithCapacity(45, "GeneratedJsonAdapter(RideHistoryListResponse)")

}
