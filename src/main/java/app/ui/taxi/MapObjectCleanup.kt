package app.ui.taxi

import androidx.compose.runtime.DisposableEffectResult
import kotlin.jvm.internal.Ref

// Dispose handle: calls into the referenced map object, if one is set.
class MapObjectCleanup(val targetRef: Ref.ObjectRef<com.google.android.gms.maps.model.Marker?>) : DisposableEffectResult {
    /**
     * Does nothing when no map object is set, so repeated or early disposal is harmless.
     */
    override fun dispose() {
        val target = targetRef.element

        if (target != null) {
            target.remove()
        }
    }
}
