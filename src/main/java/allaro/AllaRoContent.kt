/*
 * Wraps the question list composable as a plain function of a composer and an integer, so it can
 * be passed where that function type is expected.
 */
package allaro

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import tormevan.app.data.subscription.Question
import tormevan.app.ui.screens.subscriptions.faq.QuestionList

class AllaRoContent(
    private val index: Int, private val changed: Int,
    private val questions: List<Question>,
    private val onItemClick: (Int) -> Unit
) : (Composer, Int) -> Unit {
    /**
     * The incoming changedFlags is ignored; the stored changed value is forwarded with its lowest
     * bit set.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        (@Composable { QuestionList(questions, index, onItemClick) } as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
