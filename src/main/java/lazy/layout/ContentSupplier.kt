/*
 * Wraps a state holding a provider factory as a function; each call reads the current state value
 * and invokes that factory.
 */
package lazy.layout

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.State as h3_2
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider as x_2

@OptIn(ExperimentalFoundationApi::class)
class ContentSupplier(
    private val content: h3_2<() -> x_2>
) : () -> x_2 {
    override fun invoke(): x_2 {
        return content.value.invoke()
    }
}
