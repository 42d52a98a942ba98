/*
 * Composable wrapper that shows CorporateAccountItem for the held account, passing it the onBack
 * callback.
 */
package dalletec

import androidx.compose.runtime.Composable
import tormevan.app.data.payment.CorporateAccount

internal class CorporateAccountScreenContent(
    private val account: CorporateAccount,
    private val onBack: () -> Unit,
    private val flags: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CorporateAccountItem(account, onBack)
    }
}
