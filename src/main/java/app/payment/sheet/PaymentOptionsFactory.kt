/*
 * Builds the list of payment choices for the sheet, along with the position of the choice that
 * matches an existing selection. Saved payment methods come first, each labelled by passing its
 * type code, possibly null, to the formatter. The add-card entry always follows, then Google Pay
 * and Link, each only when its flag is true.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.payment.sheet

import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.model.PaymentSelection

object PaymentOptionsFactory {

    fun buildPaymentOptionsState(
        list: List<PaymentMethod>,
        isGooglePayReady: Boolean,
        isLinkEnabled: Boolean,
        initialSelection: PaymentSelection?,
        formatter: (String?) -> String
    ): PaymentOptionsState {
        val fixed = listOfNotNull(
            PaymentSelectionOption.AddCardOption,
            if (isGooglePayReady) PaymentSelectionOption.GooglePayOption else null,
            if (isLinkEnabled) PaymentSelectionOption.LinkOption else null
        )
        val saved = list.map {
            PaymentSelectionOption.SavedPaymentOption(
                formatter(it.type?.code),
                it
            )
        }

        val options = saved + fixed

        // The index is -1 when there is no initial selection or nothing matches; New and
        // ExternalPaymentMethod selections never match, and Saved matches by payment method id.
        // Example: two saved methods plus add card and Google Pay make four items, so a GooglePay
        // selection gives 3.
        val selectedIndex = if (initialSelection == null)
            -1
        else
            options.indexOfFirst { option ->
                when (initialSelection) {
                    is PaymentSelection.GooglePay -> option is PaymentSelectionOption.GooglePayOption
                    is PaymentSelection.Link -> option is PaymentSelectionOption.LinkOption
                    is PaymentSelection.New -> false
                    is PaymentSelection.ExternalPaymentMethod -> false
                    is PaymentSelection.Saved -> option is PaymentSelectionOption.SavedPaymentOption
                        && option.paymentMethod.id == initialSelection.paymentMethod.id
                }
            }
        return PaymentOptionsState(options, selectedIndex)
    }
}
