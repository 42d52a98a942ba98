/*
 * Wraps one call of PaymentMethodSection as a plain (Composer, Int) function, so it can be run
 * again with the captured localization, payment method and selection callback.
 */
package app.corporate

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import core.data.localization.Localization
import tormevan.app.data.payment.CorporatePaymentMethod
import tormevan.app.ui.screens.corporateaccount.PaymentMethodSection

/**
 * The incoming changed value is ignored and the stored i is passed with its lowest bit set, so i =
 * 4 yields 5.
 */
class CorporateAccountScreenComposable(
    private val screenState: Localization,
    private val paymentMethod: CorporatePaymentMethod,
    private val onCorporatePaymentSelected: () -> Unit,
    private val i: Int
) : (Composer, Int) -> Unit {

    // Restarts the section with the recorded changed flags.
    override fun invoke(composer: Composer, changed: Int) {
        (@Composable { PaymentMethodSection(screenState, paymentMethod, onCorporatePaymentSelected) } as (Composer, Int) -> Unit)(composer, i or 1)
    }
}
