package app.cydezo

import androidx.camera.core.ImageCapture as q0_2
import java.util.concurrent.Executor

/** Ignores the executor and always returns the same capture instance. */
class ExecutorProviderLambda(private val imageCapture: q0_2) : (Executor) -> q0_2 {

    /**
     * Whatever executor is passed in, the result is always the single imageCapture given at
     * construction.
     */
    override fun invoke(executor: Executor): q0_2 = imageCapture
}
