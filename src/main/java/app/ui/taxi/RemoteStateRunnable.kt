package app.ui.taxi

import android.os.RemoteException
import f2.g0_2
import kotlin.jvm.internal.a0_2
import sc.p_2
import sc.s_2

// Dispose handle: calls into the referenced map object, if one is set, rethrowing remote failures unchecked.
class RemoteStateRunnable(val targetRef: a0_2<p_2?>) : g0_2 {
    /**
     * Disposal with no map object set does nothing; a remote failure during the call is rethrown
     * wrapped, not swallowed.
     */
    override fun c() {
        val target = targetRef.a

        if (target != null) {
            try {
                target.a.q()
            } catch (e: RemoteException) {
                throw s_2(e)
            }
        }
    }
}
