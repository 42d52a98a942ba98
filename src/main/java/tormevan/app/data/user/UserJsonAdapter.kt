/*
 * Converts between JSON objects and User instances for Moshi, reading and writing each property
 * under a fixed key that is mostly snake_case, with fleetsUpdatedTimestamp and
 * createdElapsedRealtime kept in camelCase. fromJson gathers every key into a nullable local and
 * records in the bit mask mask0 which of the thirteen User parameters that carry constructor
 * defaults were actually present. When all thirteen were seen it calls the User constructor
 * directly. Otherwise it reflectively calls Kotlin's synthetic defaults constructor, which it
 * looks up once and keeps in constructorCache. One delegate adapter per value type is resolved
 * from the Moshi instance up front and shared by every property of that type.
 */
package tormevan.app.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * All delegate adapters are resolved eagerly in the property initializers, so a lookup failure,
 * for example for Fleet, surfaces when this adapter is built rather than on the first parse.
 */
internal class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
  /**
   * The position of each key here is the index selectName returns, and fromJson relies on it three
   * ways: as the when branch, as the bit in mask0, and as the User constructor parameter slot. For
   * example, "debt" sits at index 15, is handled by branch 15, clears bit 15 and fills parameter
   * 15, so reordering this list would misroute values.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "email",
          "user_id",
          "email_confirmed",
          "is_verified",
          "language",
          "name",
          "phone",
          "referral_code",
          "balance_amount",
          "total_amount",
          "total_amount_info",
          "bonus_amount",
          "total_amount_unformatted",
          "left_verification_seconds",
          "share_url",
          "debt",
          "is_credit_card_saved",
          "is_document_verification_required",
          "show_document_verification_in_profile",
          "show_add_balance_bar",
          "fleets",
          "fleetsUpdatedTimestamp",
          "agree_marketing",
          "prevent_remove_payment_method",
          "createdElapsedRealtime",
      )

  /**
   * This single adapter serves every non-null String property, not only email; fromJson rejects a
   * null it returns with unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  /**
   * The primitive int type means a JSON null cannot become a value here, so fromJson turns a null
   * result into unexpectedNull.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "userId")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "emailConfirmed")

  /**
   * This is looked up with the same Java type as stringAdapter; the only difference is that
   * fromJson keeps its null results instead of rejecting them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(),
      "totalAmountInfo")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "totalAmountUnformatted")

  /**
   * The boxed Integer type lets a JSON null for left_verification_seconds be stored as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(),
      "leftVerificationSeconds")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "debt")

  /**
   * This reads a JSON array into a List of Fleet, so it depends on Moshi being able to supply an
   * adapter for Fleet.
   */
  private val fleetsAdapter: JsonAdapter<List<Fleet>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java, Fleet::class.java),
          emptySet(),
          "fleets",
      )

  /**
   * This primitive long adapter is shared by fleetsUpdatedTimestamp and createdElapsedRealtime.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(),
      "fleetsUpdatedTimestamp")

  /**
   * This starts as null and is filled on the first parse that needs the defaults constructor.
   * Volatile makes a stored lookup visible to other threads; two threads racing can both look it
   * up, but they store the same constructor.
   */
  @Volatile
  private var constructorCache: Constructor<User>? = null

  /**
   * Keys may come in any order, and if a key is repeated its last value wins because each branch
   * simply reassigns its local. A JSON null for a non-null property fails immediately, while a
   * missing required key fails only after the whole object has been read.
   */
  override fun fromJson(reader: JsonReader): User {
    var email: String? = null
    var userId: Int? = null
    var emailConfirmed: Boolean? = null
    var isVerified: Boolean? = null
    var languageCode: String? = null
    var name: String? = null
    var phone: String? = null
    var referralCode: String? = null
    var balanceAmount: String? = null
    var totalAmount: String? = null
    var totalAmountInfo: String? = null
    var bonusAmount: String? = null
    var totalAmountUnformatted: Float? = null
    var leftVerificationSeconds: Int? = null
    var shareUrl: String? = null
    var debt: Long? = null
    // These false and 0L values are placeholders only, because the defaults constructor needs
    // something in every slot. If the key never appears, its mask bit stays set and User's own
    // default is used in place of the placeholder.
    var isCreditCardSaved: Boolean? = false
    var isDocumentVerificationRequired: Boolean? = false
    var showDocumentVerificationInProfile: Boolean? = false
    var showAddBalanceBar: Boolean? = false
    var fleets: List<Fleet>? = null
    var fleetsUpdatedTimestamp: Long? = 0L
    var agreeMarketing: Boolean? = false
    var preventRemovePaymentMethod: Boolean? = false
    var createdElapsedRealtime: Long? = 0L
    // All bits start set, meaning every defaulted parameter uses its default; each branch below
    // clears its own bit once a value is read.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options.
      when (reader.selectName(options)) {
        0 ->
          email = stringAdapter.fromJson(reader) ?: throw unexpectedNull("email", "email", reader)
        1 ->
          userId = intAdapter.fromJson(reader) ?: throw unexpectedNull("userId", "user_id", reader)
        2 ->
          emailConfirmed = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("emailConfirmed",
              "email_confirmed", reader)
        3 ->
          isVerified = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isVerified",
              "is_verified", reader)
        4 ->
          languageCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("languageCode",
              "language", reader)
        5 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        6 -> phone = stringAdapter.fromJson(reader) ?: throw unexpectedNull("phone", "phone", reader)
        7 ->
          referralCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("referralCode",
              "referral_code", reader)
        8 ->
          balanceAmount = stringAdapter.fromJson(reader) ?: throw unexpectedNull("balanceAmount",
              "balance_amount", reader)
        9 ->
          totalAmount = stringAdapter.fromJson(reader) ?: throw unexpectedNull("totalAmount",
              "total_amount", reader)
        10 -> {
          totalAmountInfo = nullableStringAdapter.fromJson(reader)
          // Bit 10 is cleared even when the value read is null, so an explicit JSON null replaces
          // User's default for totalAmountInfo rather than falling back to it.
          mask0 = mask0 and 0xFFFFFBFF.toInt()
        }

        11 ->
          bonusAmount = stringAdapter.fromJson(reader) ?: throw unexpectedNull("bonusAmount",
              "bonus_amount", reader)
        12 ->
          totalAmountUnformatted = floatAdapter.fromJson(reader) ?: throw unexpectedNull("totalAmountUnformatted", "total_amount_unformatted", reader)
        13 -> {
          leftVerificationSeconds = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFDFFF.toInt()
        }

        14 -> {
          shareUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFBFFF.toInt()
        }

        15 -> {
          debt = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFF7FFF.toInt()
        }

        16 -> {
          isCreditCardSaved =
            booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isCreditCardSaved",
                "is_credit_card_saved", reader)
          // The bit is cleared only after a non-null value was assigned, because a null throws
          // before reaching this line.
          mask0 = mask0 and 0xFFFEFFFF.toInt()
        }

        17 -> {
          isDocumentVerificationRequired =
            booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isDocumentVerificationRequired",
                "is_document_verification_required", reader)
          mask0 = mask0 and 0xFFFDFFFF.toInt()
        }

        18 -> {
          showDocumentVerificationInProfile =
            booleanAdapter.fromJson(reader) ?: throw unexpectedNull("showDocumentVerificationInProfile",
                "show_document_verification_in_profile", reader)
          mask0 = mask0 and 0xFFFBFFFF.toInt()
        }

        19 -> {
          showAddBalanceBar =
            booleanAdapter.fromJson(reader) ?: throw unexpectedNull("showAddBalanceBar",
                "show_add_balance_bar", reader)
          mask0 = mask0 and 0xFFF7FFFF.toInt()
        }

        20 -> {
          fleets = fleetsAdapter.fromJson(reader) ?: throw unexpectedNull("fleets", "fleets", reader)
          mask0 = mask0 and 0xFFEFFFFF.toInt()
        }

        21 -> {
          fleetsUpdatedTimestamp = longAdapter.fromJson(reader)
            ?: throw unexpectedNull("fleetsUpdatedTimestamp", "fleetsUpdatedTimestamp", reader)
          mask0 = mask0 and 0xFFDFFFFF.toInt()
        }

        22 -> {
          agreeMarketing =
            booleanAdapter.fromJson(reader) ?: throw unexpectedNull("agreeMarketing",
                "agree_marketing", reader)
          mask0 = mask0 and 0xFFBFFFFF.toInt()
        }

        23 -> {
          preventRemovePaymentMethod =
            booleanAdapter.fromJson(reader) ?: throw unexpectedNull("preventRemovePaymentMethod",
                "prevent_remove_payment_method", reader)
          mask0 = mask0 and 0xFF7FFFFF.toInt()
        }

        24 -> {
          createdElapsedRealtime =
            longAdapter.fromJson(reader) ?: throw unexpectedNull("createdElapsedRealtime",
                "createdElapsedRealtime", reader)
          mask0 = mask0 and 0xFEFFFFFF.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace; it must follow the loop so the reader ends up positioned
    // after this object.
    reader.endObject()
    // 0xFE001BFF is all ones with bits 10 and 13 through 24 cleared, which is the state after all
    // thirteen defaulted keys were seen. In that case each of those locals was assigned a non-null
    // value where non-null is required, so the !! operators below cannot fail. If only "debt" is
    // absent, bit 15 stays set, mask0 becomes 0xFE009BFF, and the reflective branch runs instead.
    if (mask0 == 0xFE001BFF.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return User(
          email = email ?: throw missingProperty("email", "email", reader),
          userId = userId ?: throw missingProperty("userId", "user_id", reader),
          emailConfirmed =
            emailConfirmed ?: throw missingProperty("emailConfirmed", "email_confirmed", reader),
          isVerified = isVerified ?: throw missingProperty("isVerified", "is_verified", reader),
          languageCode =
            languageCode ?: throw missingProperty("languageCode", "language", reader),
          name = name ?: throw missingProperty("name", "name", reader),
          phone = phone ?: throw missingProperty("phone", "phone", reader),
          referralCode =
            referralCode ?: throw missingProperty("referralCode", "referral_code", reader),
          balanceAmount =
            balanceAmount ?: throw missingProperty("balanceAmount", "balance_amount", reader),
          totalAmount =
            totalAmount ?: throw missingProperty("totalAmount", "total_amount", reader),
          totalAmountInfo = totalAmountInfo,
          bonusAmount = bonusAmount ?: throw missingProperty("bonusAmount", "bonus_amount", reader),
          totalAmountUnformatted =
            totalAmountUnformatted ?: throw missingProperty("totalAmountUnformatted", "total_amount_unformatted", reader),
          leftVerificationSeconds = leftVerificationSeconds,
          shareUrl = shareUrl,
          debt = debt,
          isCreditCardSaved = isCreditCardSaved!!,
          isDocumentVerificationRequired = isDocumentVerificationRequired!!,
          showDocumentVerificationInProfile = showDocumentVerificationInProfile!!,
          showAddBalanceBar = showAddBalanceBar!!,
          fleets = fleets!!,
          fleetsUpdatedTimestamp = fleetsUpdatedTimestamp!!,
          agreeMarketing = agreeMarketing!!,
          preventRemovePaymentMethod = preventRemovePaymentMethod!!,
          createdElapsedRealtime = createdElapsedRealtime!!,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorCache
          ?: User::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java,
              Float::class.javaPrimitiveType, Int::class.javaObjectType, String::class.java,
              Long::class.javaObjectType, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, List::class.java, Long::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // The first lookup is stored so that later parses skip the reflective search.
              this.constructorCache = it
            }
      // Required properties are checked with missingProperty before the call, so construction
      // never starts with one missing. Locals for absent defaulted keys still hold placeholders or
      // null, and the constructor ignores them because their bits in mask0 are set. The trailing
      // null fills the marker parameter.
      return localConstructor.newInstance(
          email ?: throw missingProperty("email", "email", reader),
          userId ?: throw missingProperty("userId", "user_id", reader),
          emailConfirmed ?: throw missingProperty("emailConfirmed", "email_confirmed", reader),
          isVerified ?: throw missingProperty("isVerified", "is_verified", reader),
          languageCode ?: throw missingProperty("languageCode", "language", reader),
          name ?: throw missingProperty("name", "name", reader),
          phone ?: throw missingProperty("phone", "phone", reader),
          referralCode ?: throw missingProperty("referralCode", "referral_code", reader),
          balanceAmount ?: throw missingProperty("balanceAmount", "balance_amount", reader),
          totalAmount ?: throw missingProperty("totalAmount", "total_amount", reader),
          totalAmountInfo,
          bonusAmount ?: throw missingProperty("bonusAmount", "bonus_amount", reader),
          totalAmountUnformatted ?: throw missingProperty("totalAmountUnformatted", "total_amount_unformatted", reader),
          leftVerificationSeconds,
          shareUrl,
          debt,
          isCreditCardSaved,
          isDocumentVerificationRequired,
          showDocumentVerificationInProfile,
          showAddBalanceBar,
          fleets,
          fleetsUpdatedTimestamp,
          agreeMarketing,
          preventRemovePaymentMethod,
          createdElapsedRealtime,
          mask0,
          null, // DefaultConstructorMarker
      )
    }
  }

  /**
   * A null User is rejected rather than written as JSON null; the message points to nullSafe for
   * that case.
   */
  override fun toJson(writer: JsonWriter, value_: User?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every one of the 25 keys is written in the same order as options, using the same keys
    // fromJson accepts, so the output can be read back by this adapter.
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("user_id")
    intAdapter.toJson(writer, value_.userId)
    writer.name("email_confirmed")
    booleanAdapter.toJson(writer, value_.emailConfirmed)
    writer.name("is_verified")
    booleanAdapter.toJson(writer, value_.isVerified)
    writer.name("language")
    stringAdapter.toJson(writer, value_.languageCode)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("referral_code")
    stringAdapter.toJson(writer, value_.referralCode)
    writer.name("balance_amount")
    stringAdapter.toJson(writer, value_.balanceAmount)
    writer.name("total_amount")
    stringAdapter.toJson(writer, value_.totalAmount)
    writer.name("total_amount_info")
    // For a null nullable property, whether the key appears at all depends on the writer's
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.totalAmountInfo)
    writer.name("bonus_amount")
    stringAdapter.toJson(writer, value_.bonusAmount)
    writer.name("total_amount_unformatted")
    floatAdapter.toJson(writer, value_.totalAmountUnformatted)
    writer.name("left_verification_seconds")
    nullableIntAdapter.toJson(writer, value_.leftVerificationSeconds)
    writer.name("share_url")
    nullableStringAdapter.toJson(writer, value_.shareUrl)
    writer.name("debt")
    nullableLongAdapter.toJson(writer, value_.debt)
    writer.name("is_credit_card_saved")
    booleanAdapter.toJson(writer, value_.isCreditCardSaved)
    writer.name("is_document_verification_required")
    booleanAdapter.toJson(writer, value_.isDocumentVerificationRequired)
    writer.name("show_document_verification_in_profile")
    booleanAdapter.toJson(writer, value_.showDocumentVerificationInProfile)
    writer.name("show_add_balance_bar")
    booleanAdapter.toJson(writer, value_.showAddBalanceBar)
    writer.name("fleets")
    fleetsAdapter.toJson(writer, value_.fleets)
    writer.name("fleetsUpdatedTimestamp")
    longAdapter.toJson(writer, value_.fleetsUpdatedTimestamp)
    writer.name("agree_marketing")
    booleanAdapter.toJson(writer, value_.agreeMarketing)
    writer.name("prevent_remove_payment_method")
    booleanAdapter.toJson(writer, value_.preventRemovePaymentMethod)
    writer.name("createdElapsedRealtime")
    longAdapter.toJson(writer, value_.createdElapsedRealtime)
    writer.endObject()
  }

  /**
   * The capacity of 26 is exactly the length of "GeneratedJsonAdapter(User)".
   */
  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(").append("User").append(')')
  }
}
