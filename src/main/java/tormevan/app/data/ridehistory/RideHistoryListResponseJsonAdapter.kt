/*
 * Converts RideHistoryListResponse to and from a JSON object with the keys "history" and "page".
 * Reading walks the object key by key and hands each known value to a list adapter or a Page
 * adapter, both obtained from Moshi when this adapter is created. The response is built only once
 * both keys have been seen. Writing emits the two keys in that fixed order. Moshi finds this class
 * by its name for the @JsonClass type.
 */
package tormevan.app.data.ridehistory

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util


class RideHistoryListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RideHistoryListResponse>() {

    /**
     * The index of each name here is the number selectName returns, so this order must match the
     * when branches below: 0 is "history" and 1 is "page".
     */
    private val options = JsonReader.Options.of("history", "page")

    /**
     * Built with a parameterized List<RideHistory> type so that Moshi resolves the RideHistory
     * adapter for each array element.
     */
    private val rideHistoryAdapter: JsonAdapter<List<RideHistory>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RideHistory::class.java),
        emptySet(),
        "rideHistory"
    )
    private val pageAdapter = moshi.adapter<Page>(Page::class.java, emptySet(), "page")

    override fun fromJson(reader: JsonReader): RideHistoryListResponse {
        reader.beginObject()

        var rideHistory: List<RideHistory>? = null
        var page: Page? = null
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their value, so extra fields are
            // ignored; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for "history" throws instead of being stored, because
                    // the property is non-null; an empty array gives an empty list.
                    rideHistory = rideHistoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rideHistory",
                        "history",
                        reader
                    )
                }
                1 -> {
                    page = pageAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("page", "page", reader)
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object is consumed, so {"history": []} with no
        // "page" fails here with a missing-property error naming "page".
        return RideHistoryListResponse(
            rideHistory = rideHistory
                ?: throw Util.missingProperty("rideHistory", "history", reader),
            page = page ?: throw Util.missingProperty("page", "page", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RideHistoryListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("history")
        rideHistoryAdapter.toJson(writer, value_.rideHistory)
        writer.name("page")
        pageAdapter.toJson(writer, value_.page)
        writer.endObject()
    }

    /**
     * The capacity 45 is the exact length of the label, so the builder never has to grow.
     */
    override fun toString(): String =
        buildString(45) { append("GeneratedJsonAdapter(RideHistoryListResponse)") }

}
