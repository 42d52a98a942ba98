/*
 * Ties a Branch session to an activity's lifecycle. On start it builds a session from the
 * activity's intent data and a shared callback. On create it keeps the owner's lifecycle scope.
 * The remaining hooks are empty.
 */
package tormevan.app.features

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import dispatch.BranchCallback
import base.ApiCache as Clock
import stubs.BranchStandIn

class BranchObserver(
    val activity: SecondActivity,
    internal val listener: Clock
) : DefaultLifecycleObserver {

    /**
     * Reading this before onCreate has run throws, because the property is lateinit.
     */
    internal lateinit var scope: LifecycleCoroutineScope

    /**
     * Public so that SecondActivity can reuse the same callback when it reinitialises on a new
     * intent.
     */
    val callback = BranchCallback(6, this)

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
        BranchStandIn.sessionBuilder(activity).withCallback(callback).withData(activity.intent?.data).init()
    }

    override fun onStop(owner: LifecycleOwner) {
    }


    override fun onCreate(owner: LifecycleOwner) {
        this.scope = owner.lifecycleScope
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
