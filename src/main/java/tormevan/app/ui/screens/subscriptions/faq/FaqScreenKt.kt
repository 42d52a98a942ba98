/*
 * Shows the subscription FAQ as a scrollable accordion of questions. FaqScreen reads the view
 * state, localization and question content from FaqViewModel as lifecycle-aware state and passes
 * them to FaqContent, which draws a title bar and then a loading indicator or the QuestionList.
 * Each QuestionItem compares its list position with the single expanded index in the state.
 * Tapping a row sends ToggleQuestionAction through the view model's reduce, so at most one answer
 * is open at a time.
 */
package tormevan.app.ui.screens.subscriptions.faq

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.foundation.clickable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.theme2.BrandColors
import app.ui.components2.LoadingIndicator
import app.ui.components2.TitleBar
import core.data.localization.Localization
import core.ui.base.coloredButton
import core.ui.base.resolveString
import qickscooters.app.R
import tormevan.app.data.subscription.Question

@Composable
fun FaqScreen(viewModel: FaqViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so these
    // values recompose the screen whenever they change while it is visible.
    val state by viewModel.observeState().collectAsStateWithLifecycle()
    val localization by viewModel.faqRepository.localizationFlow().collectAsStateWithLifecycle()
    val content by viewModel.sharedQuestions.collectAsStateWithLifecycle()


    // The toggle callback forwards the tapped position. The reduce step then stores that position
    // as the expanded index, or -1 if that item was already expanded.
    FaqContent(
        localization = localization,
        onBackClick = viewModel::onBackButtonClick,
        content = content,
        expandedIndex = state.expandedFaqItemIndex,
        onToggle = { index -> viewModel.reduce(null, ToggleQuestionAction(index)) },
    )

    coloredButton(Color.Transparent, true)
}

@Composable
fun FaqContent(
    localization: Localization,
    onBackClick: () -> Unit,
    content: FaqViewModel.FaqContentState,
    expandedIndex: Int,
    onToggle: (Int) -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White
    ) {
        Column {
            TitleBar(
                title = resolveString(localization, "subscription.faq"),
                onClick = onBackClick
            )

            // Padding comes after verticalScroll, so it insets the scrolled content while the
            // scroll area itself still fills the screen.
            Column(
                modifier = (
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                )
                    .padding(start = 24.dp, end = 24.dp)
            ) {
                // Idle shows the loading indicator and Success shows the questions. Any other
                // content state leaves this area empty.
                when (content) {
                    FaqViewModel.FaqContentState.Idle -> LoadingIndicator()

                    is FaqViewModel.FaqContentState.Success ->
                        QuestionList(
                            selectedIndex = expandedIndex,
                            questions = content.questions,
                            onToggle = onToggle
                        )

                    else -> {}
                }

            }
        }
    }
}

@Composable
fun QuestionList(
    questions: List<Question>,
    selectedIndex: Int,
    onToggle: (Int) -> Unit
) {
    Spacer(modifier = Modifier.height(24.dp))

    // The item is identified by its position in the list, so the expanded index points at
    // whichever question sits at that position.
    questions.forEachIndexed { index, item ->
        QuestionItem(
            index = index,
            question = item,
            selectedIndex = selectedIndex,
            onToggle = onToggle
        )
    }
}

@Composable
fun QuestionItem(
    index: Int,
    question: Question,
    selectedIndex: Int,
    onToggle: (Int) -> Unit
) {
    // Example: with expanded index 2, only the third item is selected. Tapping it sets the index
    // to -1, which matches no position, so every item collapses.
    val isSelected = index == selectedIndex

    Column {
        Row(
            modifier = Modifier.clickable { onToggle(index) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the title all the width the arrow leaves, so the arrow stays at the
            // row's end and long titles wrap.
            Text(
                text = question.title,
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 17.dp, end = 8.dp),
                color = BrandColors.Palette05,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 20.sp,
                style = MaterialTheme.typography.h5
            )

            // The up-arrow drawable stays as drawn when the item is expanded and turns 180 degrees
            // when it is collapsed. The 9 dp top padding applies only when expanded.
            Image(
                painter = painterResource(R.drawable.ic_arrow_up),
                contentDescription = null,
                modifier = Modifier
                    .rotate(if (isSelected) 0f else 180f)
                    .padding(top = if (isSelected) 9.dp else 0.dp),
                alignment = Alignment.Center
            )
        }

        // The answer animates in and out as isSelected changes.
        AnimatedVisibility(isSelected) {
            Text(
                text = question.description,
                modifier = Modifier
                    .padding(top = 8.dp, end = 20.dp),
                color = BrandColors.Palette07,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 19.sp,
                style = MaterialTheme.typography.h5
            )
        }

        Spacer(modifier = Modifier.height(17.dp))
        Divider(color = BrandColors.Palette12)
    }
}

/** The plans' questions and answers, opened from the subscriptions screen. */
fun NavGraphBuilder.allaRoScreen() {
    // This registers the destination under the route string allaRoRoute, with its content taken
    // from allaro.AllaRoComposables.faqContent.
    composable(route = "allaRoRoute", content = allaro.AllaRoComposables.faqContent)
}
