package app.gesture

import androidx.lifecycle.SavedStateHandle
import core.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A result stored under a screen's result key reaches the screen's handler once and is then
 * removed, so returning to the screen does not handle it again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavigationResultTest {

    private object CardAdded : BaseViewModel.StateKey {
        override val key = "cardAdded"
    }

    @Test
    fun resultIsHandledOnceAndThenCleared() = runBlocking {
        val handle = SavedStateHandle()
        val received = mutableListOf<Any?>()
        // Unconfined: the observer subscribes before the result is set, as a screen's does before it is navigated back to.
        val job = handle.observe(CardAdded, CoroutineScope(Dispatchers.Unconfined), { received += it })

        handle["cardAdded"] = "card-1"
        withTimeout(5_000) { while (handle.get<Any?>("cardAdded") != null) delay(10) }
        delay(100)

        assertEquals(listOf<Any?>("card-1"), received)
        assertNull(handle.get<Any?>("cardAdded"))
        job.cancel()
    }
}
