/*
 * Converts DeleteCorporateAccountArgs to and from a JSON object with one integer field,
 * corporateAccountId, using Moshi's streaming reader and writer. Reading keeps the field in a
 * nullable local while it walks the object's names, and builds the result only after the closing
 * brace. An explicit null therefore fails at once, a missing field fails at the end, and unknown
 * names are skipped along with their values.
 */
package tormevan.app.ui.screens.corporateaccountdelete

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class DeleteCorporateAccountArgsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeleteCorporateAccountArgs>() {
  /**
   * selectName returns 0 for corporateAccountId and -1 for any other name, which is what the when
   * branches below switch on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("corporateAccountId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "corporateAccountId")

  public override fun fromJson(reader: JsonReader): DeleteCorporateAccountArgs {
    var corporateAccountId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If the key repeats, the last value read wins, because each match overwrites the local.
          corporateAccountId = intAdapter.fromJson(reader) ?: throw unexpectedNull(
              "corporateAccountId", "corporateAccountId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The local is still null only when the key never appeared, for example for {} or {"other":1}.
    return DeleteCorporateAccountArgs(
        corporateAccountId = corporateAccountId ?: throw missingProperty("corporateAccountId",
            "corporateAccountId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DeleteCorporateAccountArgs?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("corporateAccountId")
    intAdapter.toJson(writer, value_.corporateAccountId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("DeleteCorporateAccountArgs").append(')')
  }
}
