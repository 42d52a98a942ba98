/*
 * Composes a lazy layout from an item-provider factory, a measure policy and optional prefetch
 * state. The factory is kept in a state, so ContentSupplier always reads the latest one. The state
 * object, layout state and MeasureLambda are remembered across recomposition, and prefetch is
 * wired only when prefetchState is non-null.
 */
package lazy.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.barcode.kb_2
import lazy.layout.d0_2
import lazy.layout.k0_2
import lazy.layout.m0_2
import lazy.layout.u_2
import lazy.layout.x_2
import lazy.layout.y_2

@Composable
fun lazyLayout(
    itemProvider: () -> x_2,
    modifier: Modifier = Modifier,
    prefetchState: k0_2? = null,
    measurePolicy: (d0_2, f4.a_2) -> j3.e0_2,
) {
    val itemProviderState = kb_2.x(itemProvider)
    scopedContent {
        val state = remember {
            u_2(it, ContentSupplier(itemProviderState))
        }

        val subcomposeLayoutState = remember { j3.b1_2(y_2(state)) }

        if(prefetchState != null) {
            m0_2.a(
                prefetchState,
                state,
                subcomposeLayoutState
            )
        }

        // Keyed on state and measurePolicy, so passing a new policy rebuilds the lambda.
        val measureLambda = remember(state, measurePolicy) {
            MeasureLambda(state, measurePolicy)
        }

        j3.z0_2.b(
            subcomposeLayoutState,
            modifier,
            measureLambda
        )
    }
}
