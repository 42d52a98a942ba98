package lazy.layout

import f2.h3_2
import lazy.layout.x_2

class ContentSupplier(
    private val content: h3_2<() -> x_2>
) : () -> x_2 {
    /**
     * Reads the state on every call, so the latest provider lambda is used.
     */
    override fun invoke(): x_2 {
        return content.value.invoke()
    }
}
