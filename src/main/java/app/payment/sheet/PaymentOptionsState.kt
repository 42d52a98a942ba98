/*
 * Holds the option list and the selected position, where -1 means none is selected.
 */
package app.payment.sheet

data class PaymentOptionsState(
    val items: List<PaymentSelectionOption> = emptyList(),
    val selectedIndex: Int = -1
)
