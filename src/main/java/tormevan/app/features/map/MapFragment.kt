/*
 * Hosts the map screen. On view creation it checks that the layout holds the map container and its
 * overlay, and binds them. It then starts two coroutines tied to the view lifecycle: one navigates
 * to the blank destination whenever the Navigator's drawer events emit true, and the other runs
 * mapSetupCoroutine with the child SupportMapFragment. Location and rotation observers join the
 * fragment lifecycle in onCreate, so their lateinit fields must already be set by then.
 * onDestroyView drops the binding and empties the shared RideStateStore.
 */
package tormevan.app.features.map

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.ui.binding.SimpleContainerBinding
import com.google.android.gms.maps.SupportMapFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import map.BaseMapFragment
import app.map.RideStateStore
import map.mapSetupCoroutine
import app.navigation.Navigator
import app.network.RideContext
import preferences.AppPreferences
import qickscooters.app.R
import tormevan.app.location.RiderLocationObserver
import tormevan.core.RotationVectorSensorObserver
import tracking.MapTracker

class MapFragment : BaseMapFragment(R.layout.map_fragment) {
    /**
     * Non-null only from onViewCreated to onDestroyView.
     */
    private var viewBinding: SimpleContainerBinding? = null
    /**
     * Shared store whose state, job and cache are reset each time the view is destroyed.
     */
    lateinit var stateStore: RideStateStore
    private lateinit var dataSource: Job
    lateinit var viewModel: Navigator
    lateinit var stateHolder : RideContext
    lateinit var mapTracker: MapTracker
    lateinit var preferences: AppPreferences
    lateinit var riderLocationObserver : RiderLocationObserver
    lateinit var rotationVectorSensorObserver : RotationVectorSensorObserver


    companion object {
        const val DEFAULT_LOAD_FLAGS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the fragment lifecycle, not the view lifecycle, so they follow the
        // fragment from onCreate to onDestroy, past view recreation.
        riderLocationObserver?.let { lifecycle.addObserver(it) }
        rotationVectorSensorObserver?.let { lifecycle.addObserver(it) }
    }

    override fun onDestroyView() {
        viewBinding = null
        // Fields are nulled before clear(), and super runs last, so a recreated view starts from
        // an empty store.
        stateStore.state.value = null
        stateStore.job = null
        stateStore.cache = null
        stateStore.clear()
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rootView = view as RelativeLayout
        // Id of the first required view that could not be found
        var i = R.id.supportMapFragmentContainer
        // A binding is built only when both views exist. For example, with the container present
        // but no overlay, i becomes the overlay id and the result is null.
        val viewBinding = if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.supportMapFragmentContainer) != null) {
            val findViewById = ViewBindings.findChildViewById<View>(view, R.id.supportMapFragmentContainerOverlay)
            if (findViewById != null) {
                SimpleContainerBinding(rootView, findViewById)
            } else {
                i = R.id.supportMapFragmentContainerOverlay
                null
            }
        } else {
            i = R.id.supportMapFragmentContainer
            null
        }

        // A missing view fails at once with the resource name rather than leaving a half-bound
        // screen.
        viewBinding ?: run {
            val resourceName = view.getResources().getResourceName(i)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        this.viewBinding = viewBinding
        // Collection is cancelled with the view lifecycle; false events are ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.drawerEvents.collect {
                if (it) {
                    findNavController().navigate(ActionOnlyNavDirections(R.id.action_global_blankFragment))
                }
            }
        }

        // The cast requires the container to hold a SupportMapFragment; any other fragment, or
        // none, throws here.
        val findFragmentById = childFragmentManager.findFragmentById(R.id.supportMapFragmentContainer) as SupportMapFragment
        viewLifecycleOwner.lifecycleScope.launch {
            mapSetupCoroutine(this@MapFragment, findFragmentById)
        }
    }


}
