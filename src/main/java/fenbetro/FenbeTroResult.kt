/*
 * Payload that FenbeTroScreen sends back on confirm, copied field by field from its args.
 */
package fenbetro

import java.io.Serializable

data class FenbeTroResult(
    val amount: Long,
    val paymentMethodId: String?,
    val paymentProvider: String
) : Serializable
