package app.camera.listeners

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import interaction.InteractionStateHolder

internal class DisposableCallbackFactory(
    private val stateHolder: InteractionStateHolder,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    /**
     * Activation happens when the effect enters composition; the returned result does nothing on
     * disposal, so nothing is undone.
     */
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        stateHolder.activate()
        return EmptyCameraCallback()
    }
}
