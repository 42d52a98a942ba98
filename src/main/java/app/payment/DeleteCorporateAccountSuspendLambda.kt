/*
 * Puts the account id into a DeleteCorporateAccountBody as account_id and returns the
 * api.deleteCorporateAccount response unchanged.
 */
package app.payment

import tormevan.app.data.payment.DeleteCorporateAccountBody
import tormevan.app.data.payment.DeleteCorporateAccountResponse

internal suspend fun PaymentRepository.deleteCorporateAccountSuspendLambda(accountId: Int): DeleteCorporateAccountResponse {
    return api.deleteCorporateAccount(
        body = DeleteCorporateAccountBody(account_id = accountId),
    )
}
