/*
 * Builds the screen shown after a ride to show the amount paid and collect a star rating and a
 * comment. RateRideScreen collects localization, UI state, rider settings, comment and rating from
 * the view model's flows, then hands them to RateRideContent along with method references back
 * into the model. RateRideContent keeps no state of its own apart from scrolling: values come down
 * as parameters and every tap or keystroke goes up through a callback. The model's flows then emit
 * new values, and the screen recomposes with them. rateRideScreen registers the screen as a
 * navigation destination.
 */
package tormevan.app.ui.screens.rateride

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.theme2.BrandColors
import core.ui.base.coloredButton
import app.ui.components2.StyledSurface
import app.ui.components2.TopBarWithNavigation
import kotlinx.coroutines.launch
import core.data.localization.Localization
import app.theme2.AppTheme

@Composable
fun RateRideScreen(model: RateRideViewModel = hiltViewModel())
{
    // Each flow is collected only while the lifecycle is at least STARTED, and `by` unwraps the
    // resulting State so a new value triggers recomposition.
    val localizer by model.rateRideRepository.localizationFlow().collectAsStateWithLifecycle()
    val uiState by model.observeState().collectAsStateWithLifecycle()
    // Settings may still be null; the invite section stays hidden until they arrive, because of
    // the `?: false` below.
    val userSettings by model.userRepository.riderSettings().collectAsStateWithLifecycle()
    val comment by model.comment.collectAsStateWithLifecycle()
    val rating by model.rating.collectAsStateWithLifecycle()
    // args is read as a plain property rather than collected, so it is not observed for changes.
    val args = model.args

    // Method references pass the model's handlers straight through, so the content composable can
    // be driven by any caller that supplies values and callbacks.
    RateRideContent(
        localizer = localizer,
        onBack = model::onBackButtonClick,
        totalPaid = args.totalPaid,
        paymentInfo = args.paymentInfo,
        hasInvite = userSettings?.showInviteFriends ?: false,
        onInviteClick = model::onInviteFriendsClick,
        rating = rating,
        onRatingSelected = model::onRatingValueChange,
        comment = comment,
        onCommentChange = model::onCommentValueChange,
        onSubmit = model::onSubmitButtonClick,
        isSubmitButtonLoading = uiState.isSubmitButtonLoading,
    )

    coloredButton(Color.Transparent, true)
}

@Composable
fun RateRideContent(
    localizer: Localization,
    onBack: () -> Unit,
    totalPaid: String?,
    paymentInfo: String?,
    hasInvite: Boolean,
    onInviteClick: () -> Unit,
    rating: Int,
    onRatingSelected: (Int) -> Unit,
    comment: String,
    onCommentChange: (String) -> Unit,
    onSubmit: () -> Unit,
    isSubmitButtonLoading: Boolean,
) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Column {
            TopBarWithNavigation(
                title = localizer.translate("feecback.title"),
                onClick = onBack
            )

            // Scroll state is created outside the inner column so the star buttons further down
            // can scroll it programmatically.
            val scrollState = rememberScrollState()
            // imePadding comes before verticalScroll, so the scrollable area shrinks when the
            // keyboard opens, and the comment field and submit button stay reachable by scrolling.
            Column(
                modifier = Modifier.fillMaxSize().imePadding().verticalScroll(scrollState).navigationBarsPadding(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.weight(1f))

                Text(
                    text = localizer.translate("paid.info.title"),
                    modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 30.dp, end = 24.dp),
                    color = BrandColors.Palette05,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.sp,
                )

                // A null total shows as an empty line rather than removing the line, and maxLines
                // = 1 keeps the large amount from wrapping.
                Text(
                    modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 10.dp, end = 24.dp),
                    text = totalPaid ?: "",
                    color = BrandColors.Palette05,
                    textAlign = TextAlign.Center,
                    fontSize = 46.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 62.sp,
                    maxLines = 1,
                )

                // Both null and empty hide the text; the check also smart-casts paymentInfo to a
                // non-null String inside the block.
                if (!paymentInfo.isNullOrEmpty()) {
                    Text(
                        text = paymentInfo,
                        modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp),
                        color = BrandColors.Palette05,
                        fontSize = 21.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = 28.sp,
                    )
                }

                if (hasInvite) {
                    InviteFriendsSection(onInviteClick, localizer)
                }

                Text(
                    text = localizer.translate("rate.ride"),
                    modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 32.dp, end = 24.dp),
                    color = BrandColors.Palette05,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.sp,
                )

                // rememberCoroutineScope is needed because onClick is not a composable context and
                // animateScrollTo is a suspend call; the scope is cancelled when this leaves
                // composition.
                Row(modifier = Modifier.padding(top = 16.dp)) {
                    val scope = rememberCoroutineScope()
                    // One button per star, five stars in total
                    for (index in 0 until 5) {
                        // The zero-based index becomes a one-based rating, so tapping the third
                        // star (index 2) reports 3. The view then scrolls to the bottom to bring
                        // the comment field and submit button into view.
                        IconButton(onClick = {
                            onRatingSelected(index + 1)
                            scope.launch { scrollState.animateScrollTo(scrollState.maxValue) }
                        }) {
                            // starValue is zero-based while selectedRating is one-based, and
                            // selectedRating is 0 when no star has been chosen.
                            RatingStarIcon(starValue = index, selectedRating = rating)
                        }
                    }
                }

                // The focus manager is read here during composition, because a CompositionLocal
                // cannot be read inside the non-composable onDone lambda.
                val focusManager = LocalFocusManager.current
                // The field is controlled: it only shows what the model's comment flow emits, so
                // each keystroke appears once onCommentChange has updated the model. Pressing Done
                // clears focus, which dismisses the keyboard.
                TextField(
                    value = comment,
                    onValueChange = onCommentChange,
                    modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 24.dp, end = 24.dp),
                    placeholder = { CommentPlaceholderText(localizer) },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                )

                Spacer(Modifier.weight(1f))

                // Submitting requires rating > 0, which means at least one star has been tapped,
                // because the stars only report 1 to 5. The loading flag comes from the model's UI
                // state.
                StyledSurface(
                    onClick = onSubmit,
                    modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 24.dp),
                    enabled = rating > 0,
                    loading = isSubmitButtonLoading,
                    text = localizer.translate("feedback.submit"),
                    fontSize = 16.sp,
                )
            }
        }
    }
}

/** The rating of an ended ride: what it cost, stars and a comment. */
fun NavGraphBuilder.rateRideScreen() {
    // hiltViewModel inside this destination scopes the view model to its back stack entry.
    composable(route = "rateRideRoute/{argumentPlaceholder}") { RateRideScreen() }
}
