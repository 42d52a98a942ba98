/*
 * Holds a selected payment method's id and title as a Java-serializable value.
 */
package app.paymentmethod

import java.io.Serializable

data class PaymentMethodSelectedResult(
    val id: String,
    val title: String,
) : Serializable
