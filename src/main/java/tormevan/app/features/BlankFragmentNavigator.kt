/*
 * Collects Boolean drawer events for a BlankFragment. A false value navigates through the
 * fragment's NavController using the action to the drawer fragment, and true does nothing.
 */
package tormevan.app.features

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.FlowCollector
import qickscooters.app.R

class BlankFragmentNavigator(
    private val fragment: BlankFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) {
            fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.action_blankFragment_to_navigationDrawerFragment))
        }
    }
}
