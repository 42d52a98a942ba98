/*
 * Routes a finished review info request: success stores the ReviewInfo in shared compose state,
 * and failure calls onError.
 */
package ratedialog

import androidx.compose.runtime.MutableState
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

internal class ReviewInfoResultHandler(
    private val reviewInfoState: MutableState<ReviewInfo?>,
    private val onError: () -> Unit
) : (Task<ReviewInfo>) -> Unit {
    override fun invoke(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            val info = task.result
            reviewInfoState.value = info
        } else {
            // The state stays null on failure, so no review is launched from this result.
            onError()
        }
    }
}
