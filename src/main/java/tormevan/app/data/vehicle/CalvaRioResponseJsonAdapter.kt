/*
 * Converts CalvaRioResponse to and from JSON objects whose keys are snake_case names such as
 * pricing_data, and it is built once from a Moshi instance that supplies the per-field adapters.
 * Reading walks the object's keys, matches each against a fixed options table, and decodes the
 * value with the matching field adapter. It also clears one bit of an int mask for every field it
 * sees. When all seven fields were present, the primary constructor is called directly; otherwise
 * the mask goes to the reflective default-argument constructor, which is looked up once and
 * cached. Writing always emits all seven keys in one fixed order.
 */
package tormevan.app.data.vehicle

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for CalvaRioResponse; sub-adapters are resolved once here and reused for
 * every read and write.
 */
public class CalvaRioResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CalvaRioResponse>() {
  /**
   * The position of each name here is the index that selectName returns, and index i is tied to
   * bit i of mask0 in fromJson, so a new key must be appended here and given both a when branch
   * and a bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pricing_data", "additional_info",
      "subscription_applied", "subscription_available", "subscription_subaccount_id",
      "increased_price", "decreased_price")

  private val priceGroupsAdapter: JsonAdapter<List<PriceGroup>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PriceGroup::class.java),
      emptySet(), "priceGroups")

  private val additionalInfoAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "additionalInfo")

  /**
   * This one nullable Boolean adapter serves both subscription_applied and subscription_available;
   * the last argument only labels the lookup in Moshi's error messages.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "subscriptionApplied")

  private val integerAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "subscriptionSubAccountId")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "increasedPrice")

  /**
   * The reflective constructor is cached after first use; if two threads race, both look up the
   * same constructor and either write is fine.
   */
  @Volatile
  private var constructorRef: Constructor<CalvaRioResponse>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CalvaRioResponse").append(')') }

  public override fun fromJson(reader: JsonReader): CalvaRioResponse {
    var priceGroups: List<PriceGroup>? = null
    var additionalInfo: List<String>? = null
    var subscriptionApplied: Boolean? = null
    var subscriptionAvailable: Boolean? = null
    var subscriptionSubAccountId: Int? = null
    var increasedPrice: String? = null
    var decreasedPrice: String? = null
    // -1 has all 32 bits set, so every field starts out marked as not seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // priceGroups
            priceGroups = priceGroupsAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("priceGroups", "pricing_data", reader)
            // Clears bit 0; a duplicate key just overwrites the value and clears the same bit
            // again.
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            // additionalInfo
            additionalInfo = additionalInfoAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("additionalInfo", "additional_info", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            // subscriptionApplied
            subscriptionApplied = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            // subscriptionAvailable
            subscriptionAvailable = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            // subscriptionSubAccountId
            subscriptionSubAccountId = integerAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            // increasedPrice
            increasedPrice = stringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
            // decreasedPrice
            decreasedPrice = stringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
            // Unknown name, skip.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 means bits 0 to 6 are all cleared, so every key was present; the !! cannot fail
    // here because the two lists throw on null above.
    if (mask0 == 0xffffff80.toInt()) {
      return CalvaRioResponse(priceGroups!!, additionalInfo!!, subscriptionApplied,
          subscriptionAvailable, subscriptionSubAccountId, increasedPrice, decreasedPrice)
    }
    // For example, JSON with only pricing_data and additional_info gives mask 0xfffffffc; bits 2
    // to 6 stay set and tell Kotlin's synthetic constructor to use the defaults for those five
    // parameters, with the trailing null filling the marker slot.
    val localConstructor: Constructor<CalvaRioResponse> = this.constructorRef ?:
        CalvaRioResponse::class.java.getDeclaredConstructor(List::class.java,
        List::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
        Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    return localConstructor.newInstance(priceGroups, additionalInfo, subscriptionApplied,
        subscriptionAvailable, subscriptionSubAccountId, increasedPrice, decreasedPrice, mask0,
        null)
  }

  /**
   * The adapter is not null-safe itself, and every property is written even if it was absent when
   * read, so a round trip can add keys.
   */
  public override fun toJson(writer: JsonWriter, value_: CalvaRioResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pricing_data")
    priceGroupsAdapter.toJson(writer, value_.priceGroups)
    writer.name("additional_info")
    additionalInfoAdapter.toJson(writer, value_.additionalInfo)
    writer.name("subscription_applied")
    booleanAdapter.toJson(writer, value_.subscriptionApplied)
    writer.name("subscription_available")
    booleanAdapter.toJson(writer, value_.subscriptionAvailable)
    writer.name("subscription_subaccount_id")
    integerAdapter.toJson(writer, value_.subscriptionSubAccountId)
    writer.name("increased_price")
    stringAdapter.toJson(writer, value_.increasedPrice)
    writer.name("decreased_price")
    stringAdapter.toJson(writer, value_.decreasedPrice)
    writer.endObject()
  }
}
