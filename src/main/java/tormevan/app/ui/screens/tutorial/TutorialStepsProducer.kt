package tormevan.app.ui.screens.tutorial

import com.onesignal.y2_2
import mr.f0_2
import pr.b1_2
import pr.j1_2
import pr.l1_2
import qr.u_2

internal class TutorialStepsProducer(private val viewModel: TutorialViewModel) : suspend (f0_2) -> Unit {
    override suspend fun invoke(scope: f0_2) {
        // Combines the loaded tutorials with the selected tab and reduces every pair into the state
        val flows = arrayOf(b1_2(viewModel.dialog), viewModel.selectedTab)
        val transform = j1_2(TutorialStepsCollector(viewModel), null)
        // The loaded tutorials and the selected tab are combined, so a change in either reruns
        // TutorialStepsCollector with the latest pair.
        y2_2.a(l1_2.l, transform, u_2.a, flows)
    }
}
