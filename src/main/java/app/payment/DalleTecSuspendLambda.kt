/*
 * Sends the filter string inside a DalleTecBody to api.fetchDalleTec and returns its response.
 */
package app.payment

import tormevan.app.data.payment.DalleTecBody
import tormevan.app.data.payment.DalleTecResponse

internal suspend fun PaymentRepository.dalleTecSuspendLambda(filter: String): DalleTecResponse {
    return api.fetchDalleTec(body = DalleTecBody(filter = filter))
}
