/*
 * Renders one saved payment method as an ActionButton. Its enabled state, its spinner or check
 * icon and its swipe-to-delete all follow from the selected method and the in-progress flags. The
 * dismiss state confirms a swipe through a PaymentMethodSwipeHandler built from onSwipeToDelete
 * and the method.
 */
package tormevan.app.ui.screens.paymentmethod

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.paymentmethod.PaymentMethodSwipeHandler
import app.theme2.AppTheme
import app.ui.components2.ActionButton
import app.ui.components2.IconLabelRow
import app.ui.components2.LoadingIndicator
import app.ui.components2.SwipeToDismissParams
import tormevan.app.data.payment.PaymentMethod

/**
 * Row of one saved payment method: a tick on the selected one, the loading animation while its
 * selection runs; a card (not the wallet balance) is removed by swiping it to the start, outside
 * payment and selection mode.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PaymentMethodItem(
    method: PaymentMethod,
    onSwipeToDelete: (String) -> Unit,
    isVisible: Boolean,
    selectedMethod: PaymentMethodsState.Success.SelectedPaymentMethod?,
    isPayment: Boolean,
    inProgressMethod: String,
    onClick: (PaymentMethod) -> Unit,
    deleteText: String,
    isSelection: Boolean,
) {
    val isSelected = selectedMethod?.id == method.id
    // The handler is remembered per callback and method, so it is rebuilt only when either of them
    // changes, and recompositions reuse it.
    val dismissState = rememberDismissState(
        confirmStateChange = remember(onSwipeToDelete, method) { PaymentMethodSwipeHandler(onSwipeToDelete, method) },
    )
    // When this is false, no SwipeToDismissParams are passed, so the row cannot be swiped even
    // though its dismiss state exists.
    val canDelete = isVisible && !isPayment && !isSelection && method.type != "BALANCE"
    // Every row is disabled while any selection is in progress. Rows are also disabled while an
    // add-method flow runs, which shows as the "-in-progress" suffix that withInProgressSuffix
    // appends.
    ActionButton(
        text = method.title,
        onClick = { onClick(method) },
        enabled = selectedMethod?.isInProgress != true && !inProgressMethod.endsWith("-in-progress"),
        loading = isSelected && selectedMethod?.isInProgress == true,
        icon = {
            if (isSelected && selectedMethod?.isInProgress == true) {
                LoadingIndicator()
            } else if (isSelected) {
                Icon(imageVector = Icons.Default.Check, contentDescription = null, tint = AppTheme.colors.primary)
            }
        },
        dismissState = if (canDelete) SwipeToDismissParams(dismissState) { IconLabelRow(deleteText) } else null,
    )
}
