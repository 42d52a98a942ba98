/*
 * Builds the subscriptions screen in Jetpack Compose and registers it as a navigation destination.
 * SubscriptionRoute collects localization, UI state, the response and the selected area from the
 * view model. It passes them, with view-model callbacks, into SubscriptionContent and layers at
 * most one dialog on top. SubscriptionContent wraps the body in a modal sheet listing the areas
 * and hands the sheet's state down to SubscriptionsContent. SubscriptionsContent opens that sheet
 * on its own and also lets the area field open it. The route pattern string appears twice, once
 * for the destination and once for the saved-state lookup.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.mutableStateOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.gesture.observe
import app.subscription.ui.AreaList
import app.subscription.ui.DailySubscriptionContent
import app.subscription.ui.SubscriptionPlaceholder
import app.subscription.ui.subscriptionPanel
import app.ui.components2.LoadingIndicator
import app.ui.components2.TopBarWithNavigation
import core.ui.base.BaseViewModel
import core.ui.base.coloredButton
import core.ui.base.resolveString
import androidx.compose.material.Text as AppText
import app.ui.components2.ListItemImpl
import app.ui.components2.ModalSheet
import kotlinx.coroutines.launch
import core.data.localization.Localization
import pw.SubscriptionPurchaseSuccessScreen as SubscriptionPurchaseSuccessDialog
import qickscooters.app.R
import tormevan.app.data.subscription.Subscription
import tormevan.app.data.subscription.SubscriptionsResponse
import tormevan.app.ui.screens.subscriptions.SubscriptionViewModel
import app.theme2.BrandColors
import app.ui.validfor.ValidForScreen as ValidForDialog
import subscriptions.validin.compose.ValidInScreen as ValidInDialog

/**
 * A labelled one-line value row with a trailing triangle and a divider. When disabled it has no
 * click handler and no icon, and the value is greyed, so it looks and acts read-only.
 */
@Composable
fun DropdownSelectorRow(label: String, value: String, onClick: () -> Unit, modifier: Modifier = Modifier, isDisabled: Boolean = false) {
    // A disabled value takes the same colour as the label.
    val textCol = if (isDisabled) BrandColors.Palette08 else BrandColors.Palette05

    // Modifier order matters here. The outer 8dp padding lies outside the clip, so the rounded tap
    // area is inset from the edges. The inner 16dp padding lies inside the clickable area, so taps
    // on the text margins still count.
    Column(
        modifier = modifier
            .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
            .clip(RoundedCornerShape(16.dp))
            .then(
                if (isDisabled) Modifier
                else Modifier.clickable(onClick = onClick)
            )
            .padding(start = 16.dp, end = 16.dp)
    ) {
        AppText(text = label, color = BrandColors.Palette08, fontSize = 12.sp, fontWeight = FontWeight.W500, lineHeight = 16.sp, maxLines = 1)
        Row(
            modifier = Modifier.padding(top = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppText(
                text = value,
                modifier = Modifier.padding(end = 8.dp).weight(1f),
                color = textCol,
                fontSize = 16.sp,
                fontWeight = FontWeight.W700,
                lineHeight = 21.sp,
                maxLines = 1
            )
            if (!isDisabled) {
                Icon(painter = painterResource(R.drawable.ic_triangle), contentDescription = null, modifier = Modifier.padding(end = 8.dp))
            }
        }
        Divider(modifier = Modifier.padding(top = 8.dp), color = BrandColors.Palette12)
    }
}

/**
 * The stateful layer: each collectAsState turns a view-model flow into a value, so an emission
 * recomposes this route. Clicks go straight back to view-model methods.
 */
@Composable
fun SubscriptionRoute(viewModel: SubscriptionViewModel = hiltViewModel()) {
    val localization by viewModel.subscriptionService.localizationFlow().collectAsState()
    val uiState by viewModel.observeState().collectAsState()
    val subscriptionsResponse by viewModel.response.collectAsState()

    val selectedAreaId by viewModel.selectedSubAccount.collectAsState()
    val scope = rememberCoroutineScope()
    val isLoading = uiState.isLoading
    val isSubscriptionsForAreaLoading = uiState.isSubscriptionsForAreaLoading
    val selectedSubscription = uiState.selectedSubscription
    val isPurchaseButtonLoading = uiState.isPurchaseButtonLoading
    val localizationKeysFromBackend = uiState.localizationKeysFromBackend


    SubscriptionContent(
        localization = localization,
        onBackClick = viewModel::onBackButtonClick,
        isLoading = isLoading,
        isSubscriptionsForAreaLoading = isSubscriptionsForAreaLoading,
        response = subscriptionsResponse,
        selectedSubscription = selectedSubscription,
        onSubscriptionItemClick = viewModel::onSubscriptionItemClick,
        onFaqClick = viewModel::onFaqClick,
        onSubscribeClick = {
            viewModel.onSubscribeClick(scope)
        },
        isPurchaseButtonLoading = isPurchaseButtonLoading,
        localizationKeysFromBackend = localizationKeysFromBackend,
        selectedAreaId = selectedAreaId,
        onAreaClick = viewModel::onAreaClick,
        onValidInClick = viewModel::onValidInClick,
        onValidForClick = viewModel::onValidForClick,
        onCancelSubscriptionClick = viewModel::onCancelSubscriptionClick
    )

    // The flags are checked in order, so if several are set only the first one's dialog shows:
    // purchase success, then valid-in, then valid-for.
    if (uiState.showPurchaseSuccessDialog) {
        SubscriptionPurchaseSuccessDialog(
            onDismiss = viewModel::onSubscriptionPurchaseSuccessDialogDismissRequest
        )
    } else if (uiState.showValidInDialog) {
        // Each area title becomes one list item; a null response gives an empty list.
        val areas = subscriptionsResponse?.areas.orEmpty().map { ListItemImpl(text = it.title) }
        ValidInDialog(
            onDismiss = viewModel::onValidInDialogDismissRequest,
            items = areas
        )
    } else if (uiState.showValidForDialog) {
        // Vehicle types are read only from the first subscription in the response; the other
        // subscriptions are not looked at.
        val vehicleTypeKeysList = subscriptionsResponse?.subscriptions?.firstOrNull()?.vehicleTypes
        val names = vehicleTypeKeysList?.map { key ->
            val keyToUse = "vehicle_type_${key.lowercase()}"
            val displayName = resolveString(localization, keyToUse)
            ListItemImpl(text = displayName)
        } ?: emptyList()
        ValidForDialog(
            onDismiss = viewModel::onValidForDismissRequest,
            items = names
        )
    }

    coloredButton(Color.Transparent, true)

    // Reacts to a result delivered back to this route by the cancel screen.
    LaunchedEffect(Unit) {
        // The effect runs once while the route is in composition. Work launched in its scope is
        // cancelled when the route leaves composition.
        val resultScope = this
        // This pattern must stay identical to the route registered in subscriptionsScreen, since
        // the handle is found by that string.
        val savedStateHandle = viewModel.navigator().getSavedStateHandle("subscriptionsRoute/{argumentPlaceholder}")
        // The key carries the name under which the result is stored; whatever writes the result
        // has to use the same string.
        val canceled = object : BaseViewModel.StateKey {
            override val key = "SubscriptionCanceledResult"
        }
        savedStateHandle.observe(canceled, resultScope, {
            // The view model receives the effect's scope, so anything it launches there ends with
            // this effect.
            viewModel.onSubscriptionCanceled(resultScope)
        })
    }
}


/**
 * The stateless layer that owns the area sheet. Picking an area hides the sheet and forwards the
 * id, dismissing only hides it, and the same sheet state is passed to the body so the body can
 * open it.
 */
@Composable
fun SubscriptionContent(
    localization: Localization,
    onBackClick: () -> Unit,
    isLoading: Boolean,
    isSubscriptionsForAreaLoading: Boolean,
    response: SubscriptionsResponse?,
    selectedSubscription: Subscription?,
    onSubscriptionItemClick: (Subscription) -> Unit,
    onFaqClick: () -> Unit,
    onSubscribeClick: () -> Unit,
    isPurchaseButtonLoading: Boolean,
    localizationKeysFromBackend: Map<String, String>,
    selectedAreaId: Int?,
    onAreaClick: (Int) -> Unit,
    onValidInClick: () -> Unit,
    onValidForClick: () -> Unit,
    onCancelSubscriptionClick: (Int) -> Unit,
) {
    // skipHalfExpanded makes the sheet move straight between hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val scope = rememberCoroutineScope()

    ModalSheet(
        content = {
              AreaList(
                response?.areas.orEmpty(),
                { areaId ->
                    scope.launch { sheetState.hide() }
                    // hide() runs in a launched coroutine, so onAreaClick fires at once without
                    // waiting for the animation. A null id only closes the sheet.
                    if (areaId != null) onAreaClick(areaId)
                },
                {
                    scope.launch { sheetState.hide() }
                },
                resolveString(localization, "subscription.area.select")
            )
        },
        state = sheetState
    ) {
        // The white surface fills the whole layer behind the sheet.
        Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
            SubscriptionsContent(
                strings = localization,
                response = response,
                selectedId = selectedAreaId,
                onDismiss = onBackClick,
                onSubscribe = { onSubscribeClick() },
                onFaq = onFaqClick,
                onItemClick = onSubscriptionItemClick,
                onCancel = onCancelSubscriptionClick,
                isLoading = isLoading,
                isSubscriptionsForAreaLoading = isSubscriptionsForAreaLoading,
                selectedSubscription = selectedSubscription,
                isPurchaseButtonLoading = isPurchaseButtonLoading,
                labels = localizationKeysFromBackend,
                sheetState = sheetState,
                onValidIn = onValidInClick,
                onValidFor = onValidForClick,
            )
        }
    }
}


/**
 * Shows the chosen area's title, or the select prompt when none is chosen. isDisabled defaults to
 * true, so a caller must pass false for the row to open anything.
 */
@Composable
fun AreaSelectorField(
    localization: Localization,
    response: SubscriptionsResponse,
    selectedId: Int?,
    onClick: () -> Unit = {},
    isDisabled: Boolean = true
) {
    val label = resolveString(localization, "subscription.area")
    // Keyed on the areas, the id and the localization, so the lookup reruns only when one of them
    // changes. An id missing from the list yields an empty title, not the prompt.
    val selectedTitle = remember(response.areas, selectedId, localization) {
        if (selectedId != null) {
            response.areas.firstOrNull { it.id == selectedId }?.title ?: ""
        } else {
            localization.translate("subscription.area.select")
        }
    }
    DropdownSelectorRow(
        label = label,
        value = selectedTitle,
        onClick = onClick,
        modifier = Modifier.padding(top = 24.dp),
        isDisabled = isDisabled
    )
}

/**
 * The title parameter is passed as trialLabel and buttonText as priceLabel; the button is disabled
 * while isLoading is true.
 */
@Composable
fun SubscriptionActionButton(localization: Localization, title: String?, onClick: () -> Unit, isLoading: Boolean, buttonText: String) {
    // Only the top corners are rounded, so the button sits as a panel at the bottom of the column.
    Surface(
        Modifier.fillMaxWidth(),
        RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp),
        Color.White,
    ) {
        PurchaseButtonContent(
            strings = localization,
            trialLabel = title,
            onClick = onClick,
            isEnabled = !isLoading,
            priceLabel = buttonText
        )
    }
}

/**
 * A centred, grey subtitle with a 28dp gap above it.
 */
@Composable
fun SectionTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 24.dp,
                top = 28.dp,
                end = 24.dp,
            ),
        color = BrandColors.Palette10,
        fontSize = 14.sp,
        fontWeight = FontWeight.W500,
        textAlign = TextAlign.Center,
        lineHeight = 19.sp,
        style = MaterialTheme.typography.body1
    )
}

/**
 * The screen's body under its top bar (with the FAQ action when the plans have one): a spinner
 * while loading; the active plan; the empty placeholder; or the area field, the plans of the area
 * and the purchase button for the selected plan. With areas and none chosen, the area sheet opens
 * once by itself.
 */
@Composable
fun SubscriptionsContent(
    strings: Localization,
    response: SubscriptionsResponse?,
    selectedId: Int?,
    onDismiss: () -> Unit,
    onSubscribe: () -> Unit,
    onFaq: () -> Unit,
    onItemClick: (Subscription) -> Unit,
    onCancel: (Int) -> Unit,
    isLoading: Boolean,
    isSubscriptionsForAreaLoading: Boolean,
    selectedSubscription: Subscription?,
    isPurchaseButtonLoading: Boolean,
    labels: Map<String, String>,
    sheetState: ModalBottomSheetState,
    onValidIn: () -> Unit,
    onValidFor: () -> Unit,
) {
    // This scope drives the area field's open action and is tied to this composable's lifetime.
    val scope = rememberCoroutineScope()
    // The FAQ icon is a lambda taking the tint, so the top bar chooses its colour.
    val faqAction: @Composable (Color) -> Unit = { tint -> HelpIconContent(tint, onFaq) }
    Column(Modifier.fillMaxSize()) {
        TopBarWithNavigation(
            title = resolveString(strings, "subscription.title"),
            onClick = onDismiss,
            actions = if (response != null && response.isFaqAvailable) faqAction else null,
        )
        // weight(1f) gives the body all the height under the top bar, which the inner spinners and
        // spacers then share.
        Column(Modifier.fillMaxWidth().weight(1f)) {
            // Branch order matters: a null response counts as loading, and an active subscription
            // wins over empty lists.
            if (isLoading || response == null) {
                LoadingSpinner()
            } else if (response.isActiveSubscriptionFlow) {
                // The cancel callback receives a nullable id; a null is dropped and any other
                // value goes to onCancel.
                DailySubscriptionContent(this, strings, response, onValidIn, onValidFor) { id -> id?.let(onCancel) }
            } else if (response.subscriptions.isEmpty() && response.areas.isEmpty()) {
                SubscriptionPlaceholder(this, strings)
            } else {
                val hasAreas = response.areas.isNotEmpty()
                SectionTitle(resolveString(strings, "subscription.subtitle"))
                if (hasAreas) {
                    // The field is disabled with exactly one area, where there is nothing to
                    // choose, or while a purchase is loading, so the area can't change
                    // mid-purchase.
                    AreaSelectorField(
                        strings, response, selectedId, LaunchAnimateSheetAction(sheetState, scope),
                        response.areas.size == 1 || isPurchaseButtonLoading,
                    )
                }
                // While an area's plans load, a spinner takes the place of both the prompt and the
                // list.
                if (isSubscriptionsForAreaLoading) {
                    LoadingSpinner()
                } else if (hasAreas && selectedId == null) {
                    // Two equal-weight spacers centre the prompt vertically in the leftover space.
                    Spacer(Modifier.weight(1f))
                    Text(
                        resolveString(strings, "subscription.area.not.selected"),
                        Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                        color = BrandColors.Palette10,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W700,
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp,
                    )
                    Spacer(Modifier.weight(1f))
                } else {
                    subscriptionPanel(strings, response.subscriptions, selectedSubscription, onItemClick, labels)
                }
                // While the plans of a newly chosen area load, the plan chosen before can't be bought.
                if (selectedSubscription != null && !isSubscriptionsForAreaLoading) {
                    SubscriptionActionButton(
                        strings, selectedSubscription.autoRenewalInfo, onSubscribe, isPurchaseButtonLoading, selectedSubscription.title,
                    )
                } else if (!isSubscriptionsForAreaLoading) {
                    // With no selected plan, a 10dp gap keeps the bottom spacing; while an area
                    // loads, neither the button nor the gap is shown.
                    Spacer(Modifier.height(10.dp))
                }
                // The flag lives only while this branch stays composed. A switch to the spinner or
                // the placeholder forgets it, so the sheet can open again after that.
                val sheetShown = remember { mutableStateOf(false) }
                // Keyed on selectedId, so the effect reruns when the area changes. With areas and
                // a null id, the first run opens the sheet and sets the flag. If the user closes
                // the sheet without choosing, the id stays null and nothing reruns. If the id
                // later returns to null, the flag stops the sheet from reopening. show() suspends
                // until the animation ends, so a cancel mid-animation leaves the flag false.
                LaunchedEffect(selectedId) {
                    if (hasAreas && selectedId == null && !sheetShown.value) {
                        sheetState.show()
                        sheetShown.value = true
                    }
                }
            }
        }
    }
}

/**
 * weight needs ColumnScope; the box takes the remaining height and centres the indicator.
 */
@Composable
private fun ColumnScope.LoadingSpinner() {
    Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
        LoadingIndicator()
    }
}

/** The subscriptions screen: the plans of the rider's fleet, buying one, and the active one. */
fun NavGraphBuilder.subscriptionsScreen() {
    // This pattern is the one SubscriptionRoute uses to fetch the saved-state handle.
    composable(route = "subscriptionsRoute/{argumentPlaceholder}") {
        // hiltViewModel inside a navigation destination scopes the view model to this back-stack
        // entry.
        SubscriptionRoute(hiltViewModel())
    }
}
