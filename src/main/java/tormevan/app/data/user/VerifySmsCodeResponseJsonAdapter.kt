/*
 * Reads and writes the single required phone_token key for VerifySmsCodeResponse. fromJson skips
 * unknown keys and fails on a null or missing token.
 */
package tormevan.app.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class VerifySmsCodeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VerifySmsCodeResponse>()
    {
  /**
   * Index 0 here matches branch 0 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phone_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phoneToken")

  /**
   * If phone_token is repeated, the last value wins.
   */
  override fun fromJson(reader: JsonReader): VerifySmsCodeResponse {
    var phoneToken: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
          phoneToken = stringAdapter.fromJson(reader) ?: throw unexpectedNull("phoneToken",
              "phone_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check runs after endObject, so an absent phone_token fails only once the whole object
    // has been consumed.
    return VerifySmsCodeResponse(
        phoneToken = phoneToken ?: throw missingProperty("phoneToken", "phone_token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VerifySmsCodeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone_token")
    stringAdapter.toJson(writer, value_.phoneToken)
    writer.endObject()
  }

  /**
   * The capacity of 43 matches the length of "GeneratedJsonAdapter(VerifySmsCodeResponse)".
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("VerifySmsCodeResponse").append(')')
  }
}
