/*
 * Passes every argument unchanged, in the same order, to AutoTopUpSection, adding no layout or
 * state of its own.
 */
package wallet

import androidx.compose.runtime.Composable
import core.data.localization.Localization
import tormevan.app.ui.screens.wallet.AutoTopUpSection

@Composable
internal fun WalletScreenContent(
    diff: Localization,
    autoTopUpEnabled: Boolean,
    onAutoTopUpChange: (Boolean) -> Unit,
    loadError: Boolean,
    isPlaceholder: Boolean,
    parentLocale: String,
    parentAccent: String
) {
    // The call is positional, so reordering these parameters changes what AutoTopUpSection
    // receives.
    AutoTopUpSection(
        diff,
        autoTopUpEnabled,
        onAutoTopUpChange,
        loadError,
        isPlaceholder,
        parentLocale,
        parentAccent
    )
}
