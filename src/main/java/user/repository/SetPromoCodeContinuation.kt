/*
 * Holds a promo code and its type and, when invoked, posts both through the repository's API,
 * returning the promo response.
 */
package user.repository

import tormevan.app.data.user.PromoCodeResponse

internal class SetPromoCodeContinuation(
    private val repository: UserRepositoryImpl,
    private val promoCode: String,
    private val promoType: String
) {

    suspend operator fun invoke(): PromoCodeResponse = repository
        .api
        .setPromoCode(
            promoCode = promoCode,
            type = promoType
        )
}
