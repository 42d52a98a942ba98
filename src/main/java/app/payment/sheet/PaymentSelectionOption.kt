/*
 * Models each entry the payment sheet can show. Three fixed singletons stand for adding a card,
 * Google Pay and Link, and a data class wraps one saved payment method. Every entry reports a type
 * tag and whether it is reusable, and only the saved entry sets that to true. The saved entry can
 * also build a localized label from its card or bank details.
 */
package app.payment.sheet

import android.content.res.Resources
import com.stripe.android.model.PaymentMethod
import qickscooters.app.R

sealed class PaymentSelectionOption {
    object AddCardOption : PaymentSelectionOption() {
        override val type: PaymentSelectionType = PaymentSelectionType.AddCard
        override val isReusable: Boolean = false
    }

    object GooglePayOption : PaymentSelectionOption() {
        override val type: PaymentSelectionType = PaymentSelectionType.GooglePay
        override val isReusable: Boolean = false
    }

    object LinkOption : PaymentSelectionOption() {
        override val type: PaymentSelectionType = PaymentSelectionType.Link
        override val isReusable: Boolean = false
    }

    data class SavedPaymentOption(
        val displayName: String,
        val paymentMethod: PaymentMethod
    ) : PaymentSelectionOption() {
        override val type: PaymentSelectionType = PaymentSelectionType.SavedPaymentMethod
        override val isReusable: Boolean = true

        /**
         * Cards use the brand and last four digits, while SEPA debit and US bank accounts share
         * one bank string with their last four. Any other type, including a null type, yields an
         * empty string.
         */
        fun getLabel(resources: Resources): String {
            return when (this.paymentMethod.type) {
                PaymentMethod.Type.Card -> resources.getString(
                    R.string.stripe_card_ending_in,
                    this.paymentMethod.card?.brand,
                    this.paymentMethod.card?.last4
                )

                PaymentMethod.Type.SepaDebit -> resources.getString(
                    R.string.stripe_bank_account_ending_in,
                    this.paymentMethod.sepaDebit?.last4
                )

                PaymentMethod.Type.USBankAccount -> resources.getString(
                    R.string.stripe_bank_account_ending_in,
                    this.paymentMethod.usBankAccount?.last4
                )

                else -> ""
            }
        }

        /**
         * Replaces the generated data class text so that it prints under the name
         * SavedPaymentMethod.
         */
        override fun toString(): String =
            "SavedPaymentMethod(displayName=$displayName, paymentMethod=$paymentMethod)"
    }

    enum class PaymentSelectionType {
        SavedPaymentMethod,
        AddCard,
        GooglePay,
        Link
    }

    abstract val type: PaymentSelectionType
    abstract val isReusable: Boolean
}
