/*
 * Serializable result that carries the control flow value back to the prompt's caller.
 */
package app.ui.addpaymentcard

import java.io.Serializable

data class AddPaymentCardResult(
    val controlFlow: String,
) : Serializable
