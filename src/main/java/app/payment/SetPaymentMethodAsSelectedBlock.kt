/*
 * Builds a SetPaymentMethodAsSelectedBody from both ids and returns the result of
 * api.setDefaultPaymentMethod for setPaymentMethodAsSelected.
 */
package app.payment

import tormevan.app.data.payment.SetPaymentMethodAsSelectedBody

internal suspend fun SetPaymentMethodAsSelectedBlock(
  repository: app.payment.PaymentRepository,
  sourceId: String,
  paymentMethodId: String,
) = repository.api.setDefaultPaymentMethod(SetPaymentMethodAsSelectedBody(sourceId= sourceId, paymentMethodId= paymentMethodId))
