/*
 * Packs companyId, metadata, name and email into a SaveCorporateAccountBody and returns the result
 * of api.saveCorporateAccount; companyId may be null.
 */
package app.payment

import tormevan.app.data.payment.SaveCorporateAccountBody

internal suspend fun SaveCorporateAccountBlock(
  repository: app.payment.PaymentRepository,
  companyId: Int?,
  metadata: Map<String, String>,
  name: String,
  email: String,
) = repository.api.saveCorporateAccount(SaveCorporateAccountBody(companyId= companyId, metadata= metadata, name= name, email= email))
