/*
 * Wraps a possibly null account id in a CorporateAccountBody and returns the
 * createCorporateAccount response.
 */
package app.payment

import tormevan.app.data.payment.CorporateAccountBody
import tormevan.app.data.payment.CorporateAccountResponse

internal suspend fun PaymentRepository.corporateAccountSuspendLambda(accountId: Int?): CorporateAccountResponse {
    return api.createCorporateAccount(CorporateAccountBody(id = accountId))
}
