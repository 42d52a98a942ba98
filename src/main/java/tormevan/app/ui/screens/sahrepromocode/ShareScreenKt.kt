/*
 * Renders the promo-code sharing screen in Jetpack Compose and registers it in the navigation
 * graph under a fixed route. SharePromoCodeScreen collects localization and the view model's
 * container state as lifecycle-aware state. It then hands plain values and callbacks to the
 * stateless ShareContent, which lays out the icon, title, code box, description, four share icons
 * and footer text. Every share click is launched in a coroutine scope tied to the screen's
 * composition, so the view model's share handlers may suspend. Text comes from localization keys
 * and the code from state.referralCode, so both refresh whenever their flows emit.
 */
package tormevan.app.ui.screens.sahrepromocode

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.ui.components2.TitleBar
import app.gesture.clickableWithoutRipple as clickableSimple
import app.theme2.BrandColors
import kotlinx.coroutines.launch
import core.data.localization.Localization
import qickscooters.app.R
import app.theme2.AppTheme
import core.ui.base.clickableButton as StatusBarColor

@Composable
internal fun SharePromoCodeScreen(
    viewModel: SharePromoCodeViewModel = hiltViewModel(),
) {
    // Every emission of the localization flow recomposes the screen, so all translate calls below
    // pick up the new strings; collection pauses while the lifecycle is below STARTED.
    val localization by viewModel.stringsSource.localizationFlow().collectAsStateWithLifecycle()
    // Only referralCode is read from this state here.
    val state by viewModel.container.state.collectAsStateWithLifecycle()
    // Read during composition because the Facebook handler needs a Context, and a CompositionLocal
    // cannot be read inside the launched coroutine.
    val context = LocalContext.current
    // This scope is cancelled when the composable leaves the composition, which also cancels any
    // share coroutine still running.
    val coroutineScope = rememberCoroutineScope()

    // Each callback wraps its call in coroutineScope.launch, so a tap returns at once and two
    // quick taps start two separate coroutines. The Facebook callback builds a new
    // ShowShareDialogLambda from the view model and context on each tap and invokes it.
    ShareContent(
        localization = localization,
        onBackClick = viewModel::onBackButtonClick,
        referralCode = state.referralCode,
        onShareByFacebookClick = { coroutineScope.launch { ShowShareDialogLambda(viewModel, context).invoke() } },
        onShareBySmsClick = { coroutineScope.launch { viewModel.onShareBySmsClick() } },
        onShareByEmailClick = { coroutineScope.launch { viewModel.onShareByEmailClick() } },
        onShareByOtherClick = { coroutineScope.launch { viewModel.onShareByOtherClick() } }
    )

    StatusBarColor(Color.Cyan, true)
}

/** The rider's promo code and the ways to share it. */
fun NavGraphBuilder.sharePromoCodeScreen() {
    // The route string must match the one used to navigate here; the screen is called with its
    // default argument, so hiltViewModel supplies the view model for this back-stack entry.
    composable(route = "sharePromoCodeRoute") { SharePromoCodeScreen() }
}

/**
 * Stateless: it takes already-resolved localization, the code and the callbacks, and holds no
 * state of its own. The title bar stays fixed while the column below it scrolls.
 */
@Composable
fun ShareContent(
    localization: Localization,
    onBackClick: () -> Unit,
    referralCode: String,
    onShareByFacebookClick: () -> Unit,
    onShareBySmsClick: () -> Unit,
    onShareByEmailClick: () -> Unit,
    onShareByOtherClick: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White
    ) {
        Column {
            TitleBar(
                title = localization.translate("free.ride.title"),
                onClick = onBackClick
            )
            // Children are centered horizontally. The 24 dp side padding wraps the icon/title
            // group and the text/button group but not PromoCodeBox, so the tinted code band spans
            // the full width.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.weight(1f))
                Column(
                    modifier = Modifier
                        .padding(start = 24.dp, end = 24.dp)
                ) {
                    FreeRideIcon()
                    ShareTitleText(
                        text = localization.translate("share.title")
                    )
                }
                PromoCodeBox(
                    code = referralCode
                )
                Column(
                    modifier = Modifier
                        .padding(start = 24.dp, end = 24.dp)
                ) {
                    DescriptionText(
                        text = localization.translate("share.description")
                    )
                    ShareButtons(
                        onShareByFacebookClick = onShareByFacebookClick,
                        onShareBySmsClick = onShareBySmsClick,
                        onShareByEmailClick = onShareByEmailClick,
                        onShareByOtherClick = onShareByOtherClick
                    )
                    AdditionalInfoText(
                        text = localization.translate("share.additional.info")
                    )
                }
                Spacer(Modifier.weight(1f))
            }
        }
    }
}

@Composable
fun FreeRideIcon() {
    // Decorative image with a null content description, so accessibility services skip it;
    // fillMaxWidth with Center alignment keeps it centered inside the padded column.
    Image(
        painter = painterResource(R.drawable.ic_free_ride),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        alignment = Alignment.Center
    )
}

/**
 * The explicit fontSize, fontWeight and lineHeight take precedence over the matching values in the
 * h5 style, so only its other attributes apply.
 */
@Composable
fun ShareTitleText(
    text: String,
) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 40.dp),
        color = BrandColors.Palette05,
        fontSize = 24.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        lineHeight = 24.sp,
        style = MaterialTheme.typography.h5
    )
}

/**
 * Shows the referral code on a band tinted with the theme's secondary color at 10% alpha, with the
 * text in the full secondary color. With maxLines = 1 the 60 dp height holds, and a code too long
 * for one line is cut rather than wrapped.
 */
@Composable
fun PromoCodeBox(
    code: String,
) {
    Box(
        modifier = Modifier
            .padding(top = 40.dp)
            .fillMaxWidth()
            .height(60.dp)
            .background(AppTheme.colors.secondary.copy(alpha = 0.1f)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = code,
            color = AppTheme.colors.secondary,
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            maxLines = 1,
            style = MaterialTheme.typography.h5
        )
    }
}

/**
 * Same styling as ShareTitleText but at 16 sp with a 24 sp line height and a 20 dp top gap, so
 * long localized descriptions wrap into centered lines.
 */
@Composable
fun DescriptionText(
    text: String,
) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp),
        color = BrandColors.Palette05,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        lineHeight = 24.sp,
        style = MaterialTheme.typography.h5
    )
}

/**
 * Four icons in a centered row, each tappable through clickableSimple, and none has a content
 * description. Because clickableSimple comes before padding, each icon's 7 dp side padding lies
 * inside its tappable area, leaving 14 dp between neighbouring icons.
 */
@Composable
fun ShareButtons(
    onShareByFacebookClick: () -> Unit,
    onShareBySmsClick: () -> Unit,
    onShareByEmailClick: () -> Unit,
    onShareByOtherClick: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Center,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 40.dp)
    ) {
        Image(
            painter = painterResource(R.drawable.ic_fb_icon),
            contentDescription = null,
            modifier = Modifier
                .clickableSimple { onShareByFacebookClick() }
                .padding(start = 7.dp, end = 7.dp),
            alignment = Alignment.Center
        )
        Image(
            painter = painterResource(R.drawable.ic_sms_icon),
            contentDescription = null,
            modifier = Modifier
                .clickableSimple { onShareBySmsClick() }
                .padding(start = 7.dp, end = 7.dp),
            alignment = Alignment.Center
        )
        Image(
            painter = painterResource(R.drawable.ic_email_icon),
            contentDescription = null,
            modifier = Modifier
                .clickableSimple { onShareByEmailClick() }
                .padding(start = 7.dp, end = 7.dp),
            alignment = Alignment.Center
        )
        Image(
            painter = painterResource(R.drawable.ic_more_icon),
            contentDescription = null,
            modifier = Modifier
                .clickableSimple { onShareByOtherClick() }
                .padding(start = 7.dp, end = 7.dp),
            alignment = Alignment.Center
        )
    }
}

/**
 * Footer text in Palette10 at 14 sp; the 20 dp bottom padding keeps it off the bottom edge when
 * the column is scrolled to its end.
 */
@Composable
fun AdditionalInfoText(
    text: String,
) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp, bottom = 20.dp),
        color = BrandColors.Palette10,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        lineHeight = 19.sp,
        style = MaterialTheme.typography.h5
    )
}
