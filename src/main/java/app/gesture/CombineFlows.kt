/*
 * Extends combine to six flows. As with the library overloads, it emits only after every flow has
 * emitted once, then again whenever any of them emits, passing the latest value of each to
 * transform.
 */
package app.gesture

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

fun <T1, T2, T3, T4, T5, T6, R> combine(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    transform: suspend (T1, T2, T3, T4, T5, T6) -> R
): Flow<R> {
    // Six flows are combined as two triples, then unpacked for the transform.
    return combine(
        combine(flow1, flow2, flow3, ::Triple),
        combine(flow4, flow5, flow6, ::Triple)
    ) { triple1, triple2 ->
        transform(triple1.first, triple1.second, triple1.third, triple2.first, triple2.second, triple2.third)
    }
}
