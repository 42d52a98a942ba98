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
import androidx.lifecycle.viewmodel.compose.viewModel
import areas.AreaList
import base.ScreenSetup
import base.SystemBarsColor
import base.resolveString
import components.AppText
import app.ui.components2.ListItemImpl
import components.ModalSheet
import kotlinx.coroutines.launch
import core.data.localization.Localization
import navigation.collectResult
import purchasesuccess.SubscriptionPurchaseSuccessDialog
import qickscooters.app.R
import results.ResultKey
import tormevan.app.data.subscription.Subscription
import tormevan.app.data.subscription.SubscriptionsResponse
import tormevan.app.ui.screens.subscriptions.SubscriptionViewModel
import app.theme2.BrandColors
import validfor.ValidForDialog
import validin.ValidInDialog

@Composable
fun DropdownSelectorRow(label: String, value: String, onClick: () -> Unit, modifier: Modifier = Modifier, isDisabled: Boolean = false) {
    // A disabled value is drawn in the same colour as the label, which marks it as not editable.
    val textCol = if (isDisabled) BrandColors.Palette08 else BrandColors.Palette05

    // The outer padding comes before clip and clickable, so the ripple and the touch area are
    // inset by 8dp and rounded. Moving clickable ahead of clip would let the ripple spill past the
    // rounded corners.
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
        AppText(text = label, color = BrandColors.Palette08, fontSize = 12.sp, fontWeight = FontWeight.c, lineHeight = 16.sp, maxLines = 1)
        Row(
            modifier = Modifier.padding(top = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppText(
                text = value,
                modifier = Modifier.padding(end = 8.dp).weight(1f),
                color = textCol,
                fontSize = 16.sp,
                fontWeight = FontWeight.e,
                lineHeight = 21.sp,
                maxLines = 1
            )
            // The dropdown triangle appears only when the row can be tapped, so a disabled row
            // reads as plain text.
            if (!isDisabled) {
                Icon(painter = painterResource(R.drawable.ic_triangle), contentDescription = null, modifier = Modifier.padding(end = 8.dp))
            }
        }
        Divider(modifier = Modifier.padding(top = 8.dp), color = BrandColors.Palette12)
    }
}

@Composable
fun SubscriptionRoute(viewModel: SubscriptionViewModel = viewModel()) {
    val localization by viewModel.localizationManager.observeLocalization().collectAsState()
    val uiState by viewModel.observeState().collectAsState()
    val subscriptionsResponse by viewModel.response.collectAsState()

    val selectedAreaId by viewModel.selectedAreaId.collectAsState()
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

    // These dialogs are mutually exclusive. If several flags are set, the purchase success dialog
    // wins, then Valid In, then Valid For.
    if (uiState.showPurchaseSuccessDialog) {
        SubscriptionPurchaseSuccessDialog(
            onDismissRequest = viewModel::onSubscriptionPurchaseSuccessDialogDismissRequest
        )
    } else if (uiState.showValidInDialog) {
        // A null response shows the Valid In dialog with an empty list rather than skipping the
        // dialog.
        val areas = subscriptionsResponse?.areas.orEmpty().map { ListItemImpl(title = it.title) }
        ValidInDialog(
            onDismissRequest = viewModel::onValidInDialogDismissRequest,
            items = areas
        )
    } else if (uiState.showValidForDialog) {
        // Vehicle types are read from the first subscription only. With no subscriptions or a null
        // response, the dialog gets an empty list.
        val vehicleTypeKeysList = subscriptionsResponse?.subscriptions?.firstOrNull()?.vehicleTypes
        val names = vehicleTypeKeysList?.map { key ->
            val keyToUse = "vehicle_type_${key.lowercase()}"
            val displayName = resolveString(localization, keyToUse)
            ListItemImpl(title = displayName)
        } ?: emptyList()
        ValidForDialog(
            onDismissRequest = viewModel::onValidForDismissRequest,
            items = names
        )
    }

    SystemBarsColor(Color.j, true)
    ScreenSetup()

    // Reacts to a result delivered back to this route by the cancel screen.
    LaunchedEffect(Unit) {
        // The effect scope is captured so that both the result collection and the cancel handling
        // stop when this route leaves composition. The Unit key means this runs once per entry,
        // not on every recomposition.
        val resultScope = this
        // This pattern must match the route string this screen is registered under exactly.
        // Otherwise the handle belongs to another entry and the cancel result is never seen.
        val savedStateHandle = viewModel.navigator().getSavedStateHandle("subscriptionsRoute/{argumentPlaceholder}")
        collectResult(savedStateHandle, ResultKey.SubscriptionCanceledResult, resultScope) {
            viewModel.onSubscriptionCanceled(resultScope)
        }
    }
}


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
    // With half-expanded skipped, the area sheet has only two states, hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Sheet hiding needs its own scope here because this composable does not receive one from the
    // route.
    val scope = rememberCoroutineScope()

    ModalSheet(
        sheetContent = {
              AreaList(
                allAreas = response?.areas.orEmpty(),
                onAreaItemClick = { areaId ->
                    scope.launch { sheetState.hide() }
                    onAreaClick(areaId)
                },
                onDismissSheet = {
                    scope.launch { sheetState.hide() }
                },
                localeTitle = resolveString(localization, "subscription.area.select")
            )
        },
        sheetState = sheetState
    ) {
        Surface(modifier = Modifier.fillMaxSize(), color = Color.e) {
            SubscriptionsContent(
                strings = localization,
                response = response,
                selectedId = selectedAreaId,
                onDismiss = onBackClick,
                onSubscribe = { onSubscribeClick() },
                onFaq = onFaqClick,
                onItemClick = onSubscriptionItemClick,
                onCancel = onCancelSubscriptionClick,
            )
        }
    }
}


@Composable
fun AreaSelectorField(
    localization: Localization,
    response: SubscriptionsResponse,
    selectedId: Int?,
    onClick: () -> Unit = {},
    isDisabled: Boolean = true
) {
    val label = resolveString(localization, "subscription.area")
    // The title is recomputed only when the areas, the selection or the localization change. If
    // the selected id is not in the areas, the field shows an empty string, not the select prompt.
    val selectedTitle = remember(response.areas, selectedId, localization) {
        if (selectedId != null) {
            response.areas.firstOrNull { it.id == selectedId }?.title ?: ""
        } else {
            // The same "subscription.area.select" key is used as the sheet title, so the field and
            // the sheet show the same prompt.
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

@Composable
fun SubscriptionActionButton(localization: Localization, title: String, onClick: () -> Unit, isLoading: Boolean, buttonText: String) {
    a2.j0_2.a(
        Modifier.fillMaxWidth(),
        RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp),
        Color.e,
    ) {
        PurchaseButtonContent(
            localization = localization,
            title = title,
            onClick = onClick,
            isLoading = isLoading,
            buttonText = buttonText
        )
    }
}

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
        fontWeight = FontWeight.c,
        textAlign = TextAlign.Center,
        lineHeight = 19.sp,
        style = MaterialTheme.typography.e
    )
}
