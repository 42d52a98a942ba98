/*
 * Invoking it passes the wrapped account's id to the stored onClick callback.
 */
package dalletec

import tormevan.app.data.payment.CorporateAccount

class CorporateAccountClickAction(
    val onClick: (Int) -> Unit,
    val account: CorporateAccount
): () -> Unit {
    override fun invoke() = onClick(account.id)
}
