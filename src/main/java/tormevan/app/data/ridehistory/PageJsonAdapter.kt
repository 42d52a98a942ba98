/*
 * Maps the ride-history paging object to Page and back. fromJson reads current_page and last_page
 * in any order, skips other keys, and throws if either is missing or null. toJson writes both.
 */
package tormevan.app.data.ridehistory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [Page]; both numbers are required.
 */
class PageJsonAdapter(moshi: Moshi) : JsonAdapter<Page>() {
    private val options: JsonReader.Options = JsonReader.Options.of("current_page", "last_page")

    /**
     * One int adapter serves both numbers, and its field name only labels lookup errors.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "currentPage")

    override fun fromJson(reader: JsonReader): Page {
        var currentPage: Int? = null
        var lastPage: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> currentPage = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currentPage", "current_page", reader)
                1 -> lastPage = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastPage", "last_page", reader)
                -1 -> {
                    reader.skipName()
                    // skipName comes first because selectName leaves an unknown name unconsumed.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Values are taken as sent. Nothing here checks that currentPage is at most lastPage or
        // that either is positive. A key sent twice keeps its last value.
        return Page(
            currentPage = currentPage ?: throw Util.missingProperty("currentPage", "current_page", reader),
            lastPage = lastPage ?: throw Util.missingProperty("lastPage", "last_page", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Page?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current_page")
        intAdapter.toJson(writer, value_.currentPage)
        writer.name("last_page")
        intAdapter.toJson(writer, value_.lastPage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Page)"
}
