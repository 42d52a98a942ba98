package insufficientfunds

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme2.BrandColors
import app.ui.components2.ListItem
import core.ui.base.resolveString
import tormevan.app.ui.screens.insufficientfunds.InsufficientFundsViewModel

@Composable
fun InsufficientFundsScreen(
    model: InsufficientFundsViewModel = hiltViewModel()
) {
    // Collected with lifecycle awareness, so strings refresh when translations change and
    // collection pauses while stopped.
    val state = model.localization.translations.collectAsStateWithLifecycle()
    val translation = state.value

    // Each key is resolved on every recomposition, so text follows the current translation map.
    val title = translation.resolveString("ride.blocked.insufficient.funds")
    val balanceButtonText = translation.resolveString("wallet.add.balance")
    val endRideButtonText = translation.resolveString("end.ride")
    val closeButtonText = translation.resolveString("close.button")

    // Primary adds balance, secondary ends the ride, and close dismisses; the secondary button
    // uses the accent color.
    ListItem(
        icon = "❗",
        subtitle = title,
        primaryButtonText = balanceButtonText,
        onPrimaryClick = model::onPositiveButtonClick,
        secondaryButtonText = endRideButtonText,
        onSecondaryClick = model::onSecondaryButtonClick,
        onCloseClick = model::onDialogDismissRequest,
        closeButtonText = closeButtonText,
        secondaryButtonColor = BrandColors.Accent
    )
}
