package tormevan.core.ui.screens.belmetra

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import base.translate
import components.LoadingIndicator
import components.PrimaryButton
import core.data.localization.Localization
import modifiers.sheetStyle
import theme.DescriptionColor
import theme.TitleColor

@Composable
fun BelmeTraScreen(
    isRequested: Boolean,
    onResult: (Boolean) -> Unit,
    bottomPadding: Dp? = null,
    model: BelmeTraViewModel = viewModel(),
) {
    val state by model.observeState().collectAsStateWithLifecycle()
    val localization by model.locationRepository.localizationFlow().collectAsStateWithLifecycle()

    val isAvailable = model.isLocationAvailableState.collectAsStateWithLifecycle().value
    // The settings action applies only when the preferences-derived flag is true and no request is
    // already in flight; remembered per pair of inputs.
    val shouldShow = remember(isAvailable, isRequested) { isAvailable && !isRequested }

    BelmeTraContent(
        localization = localization,
        bottomPadding = bottomPadding,
        showSettings = shouldShow,
        alertMessageKey = model.alertMessageKey,
        isLocationAvailable = state.isLocationAvailable,
        onClick = { onResult(shouldShow) })
}

/**
 * Shows the waiting texts and spinner only when availability is exactly true; null and false both
 * get the prompt texts and the button.
 */
@Composable
fun BelmeTraContent(
    localization: Localization,
    showSettings: Boolean,
    onClick: () -> Unit,
    isLocationAvailable: Boolean?,
    bottomPadding: Dp?,
    alertMessageKey: String
) {
    // The leading weighted spacer pushes the sheet to the bottom of the screen.
    Column(modifier = Modifier.fillMaxSize()) {
        Spacer(modifier = Modifier.weight(1f))
        Surface(color = Color.j) {
            Column(
                modifier = a2.m0_2.d(Modifier, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                    .sheetStyle()
                    .background(Color.e)
                    .padding(horizontal = 24.dp)
                    .then(
                        // An explicit non-zero bottom padding replaces the default bottom modifier
                        if (bottomPadding != null && bottomPadding != 0.dp) {
                            Modifier.padding(bottom = bottomPadding)
                        } else {
                            com.google.android.gms.internal.mlkit_vision_face_bundled.a_2.k(Modifier)
                        }
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "\ud83d\udce1",
                    modifier = Modifier.padding(top = 40.dp),
                    fontSize = 40.sp,
                    fontWeight = FontWeight.e,
                    lineHeight = 40.sp,
                    style = MaterialTheme.typography.e
                )
                // A null availability counts as not available, so the prompt title shows before
                // the first emission arrives.
                Text(
                    text = if (isLocationAvailable == true) {
                        localization.translate("alert.waiting.for.location.title")
                    } else {
                        localization.translate("alert.location.title")
                    },
                    modifier = Modifier.padding(top = 40.dp),
                    color = TitleColor,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.e,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.e
                )
                Text(
                    text = if (isLocationAvailable == true) {
                        localization.translate("alert.waiting.for.location.description")
                    } else {
                        // The prompt description comes from the view model key, while the waiting
                        // description is fixed here.
                        localization.translate(alertMessageKey)
                    },
                    modifier = Modifier.padding(top = 16.dp),
                    color = DescriptionColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.b,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.e
                )
                Box(modifier = Modifier.padding(top = 36.dp, bottom = 24.dp)) {
                    // The indicator is hidden with alpha rather than removed, so it keeps its
                    // space in the Box and the sheet height does not jump when the button is
                    // swapped for it.
                    LoadingIndicator(modifier = Modifier.alpha(if (isLocationAvailable == true) 1f else 0f))
                    val settingsText = localization.translate("action_settings")
                    val okText = localization.translate("alert.ok")
                    // The button is left out while waiting, so it cannot be clicked then.
                    if (isLocationAvailable != true) {
                        PrimaryButton(
                            onClick = onClick,
                            modifier = Modifier.fillMaxWidth(),
                            text = if (showSettings) {
                                settingsText
                            } else {
                                okText
                            }
                        )
                    }
                }
            }
        }
    }
}
