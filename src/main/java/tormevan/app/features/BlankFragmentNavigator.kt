package tormevan.app.features

import androidx.compose.ui.platform.s2_2
import flow.FlowCollector
import k6.a_2
import qickscooters.app.R

class BlankFragmentNavigator(
    private val fragment: BlankFragment
) : FlowCollector<Boolean> {
    /**
     * Only a false event triggers navigation from the blank screen to the navigation drawer; true
     * is ignored.
     */
    override suspend fun emit(value: Boolean) {
        if (!value) {
            s2_2.e(fragment).p(a_2(R.id.action_blankFragment_to_navigationDrawerFragment))
        }
    }
}
