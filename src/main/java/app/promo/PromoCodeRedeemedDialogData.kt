package app.promo

/** The promo-code-redeemed dialog: shown while isVisible, with the server's message. */
data class PromoCodeRedeemedDialogData(
    val isVisible: Boolean = false,
    val message: String? = null,
)
