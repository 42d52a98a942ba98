package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The wallet of a flow (GET user/topup/options): balance, top-up options and the auto top-up switch.
 */
@JsonClass(generateAdapter = true)
data class WalletResponse(
    @Json(name = "balance")
    val balance: String = "",
    @Json(name = "payment_provider")
    val paymentProvider: String? = null,
    @Json(name = "top_up_options")
    val topUpOptions: List<TopUpOption> = emptyList(),
    @Json(name = "default_top_up_option")
    val defaultTopUpOption: Int = 0,
    @Json(name = "auto_top_up_enabled")
    val autoTopUpEnabled: Boolean = false,
    @Json(name = "auto_top_up_title")
    val autoTopUpTitle: String? = null,
    @Json(name = "auto_top_up_subtitle")
    val autoTopUpSubtitle: String? = null,
    @Json(name = "card_name")
    val cardName: String? = null,
    @Json(name = "is_card_required")
    val isCardRequired: Boolean = false,
    @Json(name = "is_card_missing")
    val isCardMissing: Boolean = false,
    @Json(name = "requires_payment_method")
    val requiresPaymentMethod: Boolean = false,
    @Json(name = "personal_amount")
    val personalAmount: Long? = null,
    @Json(name = "corporate_amount")
    val corporateAmount: Long? = null,
    @Json(name = "debt")
    val debt: Long = 0L,
)
