/*
 * Converts a CorporateAccountResponse to and from JSON; this response describes the corporate
 * account form. fromJson reads the four known keys into locals in any order, skips unknown keys,
 * and fills in absent keys from the defaults below. toJson writes all four keys back. The field
 * list and the payment method are read by the adapters Moshi supplies for InputField and
 * CorporatePaymentMethod. Their rules, such as a required key, therefore also apply inside this
 * read.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [CorporateAccountResponse]; every key is optional.
 */
class CorporateAccountResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CorporateAccountResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "fields", "payment_method")

    private val intNullableAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * The list adapter is built from the parameterized type List<InputField>, so each element is
     * read by the InputField adapter. One element that adapter rejects fails the whole response.
     */
    private val listInputFieldAdapter: JsonAdapter<List<InputField>> = moshi.adapter(Types.newParameterizedType(List::class.java, InputField::class.java), emptySet(), "fields")
    private val corporatePaymentMethodNullableAdapter: JsonAdapter<CorporatePaymentMethod?> = moshi.adapter(CorporatePaymentMethod::class.java, emptySet(), "paymentMethod")

    override fun fromJson(reader: JsonReader): CorporateAccountResponse {
        var id: Int? = null
        var title: String? = null
        var fields: List<InputField>? = null
        var paymentMethod: CorporatePaymentMethod? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id or title is accepted and stays null. So does an absent key.
                0 -> id = intNullableAdapter.fromJson(reader)
                1 -> title = stringNullableAdapter.fromJson(reader)
                // The fields key may be absent but may not be null. An explicit null throws here,
                // while a missing key becomes an empty list below.
                2 -> fields = listInputFieldAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fields", "fields", reader)
                // A JSON null payment_method leaves it null. An object the nested adapter rejects,
                // such as one without an id, fails the whole read.
                3 -> paymentMethod = corporatePaymentMethodNullableAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CorporateAccountResponse(
            id = id,
            title = title,
            fields = fields ?: emptyList(),
            paymentMethod = paymentMethod,
        )
    }

    override fun toJson(writer: JsonWriter, value_: CorporateAccountResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intNullableAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringNullableAdapter.toJson(writer, value_.title)
        writer.name("fields")
        // fields is never null at this point, so the list adapter always gets a list, which may be
        // empty.
        listInputFieldAdapter.toJson(writer, value_.fields)
        writer.name("payment_method")
        corporatePaymentMethodNullableAdapter.toJson(writer, value_.paymentMethod)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CorporateAccountResponse)"
}
