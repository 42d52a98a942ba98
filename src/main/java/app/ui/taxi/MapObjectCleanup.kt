package app.ui.taxi

import f2.g0_2
import kotlin.jvm.internal.a0_2

// Dispose handle: calls into the referenced map object, if one is set.
class MapObjectCleanup(val targetRef: a0_2<sc.j_2?>) : g0_2 {
    /**
     * Does nothing when no map object is set, so repeated or early disposal is harmless.
     */
    override fun c() {
        val target = targetRef.a

        if (target != null) {
            target.c()
        }
    }
}
