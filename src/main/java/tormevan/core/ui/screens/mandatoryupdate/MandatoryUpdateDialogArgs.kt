package tormevan.core.ui.screens.mandatoryupdate

/**
 * The mandatory update dialog's argument: the message that goes with the update, when the caller
 * has one.
 */
data class MandatoryUpdateDialogArgs(
    val message: String? = null,
)
