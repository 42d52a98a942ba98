/*
 * Hosts an empty layout that collects the navigator's drawer events for as long as its view
 * exists. It passes each value to BlankFragmentNavigator, which navigates to the drawer screen
 * when the value is false.
 */
package tormevan.app.features

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import deeplink.HiltFragment as BaseFragment
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation.Navigator
import qickscooters.app.R

@AndroidEntryPoint
class BlankFragment : BaseFragment(R.layout.fragment_blank) {

    @Inject
    lateinit var navigator: Navigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            navigator.drawerEvents.collect(BlankFragmentNavigator(this@BlankFragment))
        }
    }
}
