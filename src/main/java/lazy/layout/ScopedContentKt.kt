/*
 * Reads the parent from a composition local and creates a context from it. That context is bound
 * through v_2.a, and inside that block its b value is assigned before content runs with the
 * context.
 */
package lazy.layout

import androidx.compose.runtime.Composable
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2
import f2.v_2
import o2.g_2
import o2.i_2
import o2.o_2
import o2.r_2
import lazy.layout.x0_2
import lazy.layout.y0_2
import lazy.layout.z0_2

@Composable
fun scopedContent(
    content: @Composable (i_2) -> Unit
) {
    val parent = o_2.a_6.current
    // Saved and restored through the parent registry
    val composableContext = g_2.a(
        arrayOf<Any?>(parent),
        r_2(z0_2(parent), y0_2.l),
        null
    ) {
        x0_2(parent, emptyMap())
    }

    v_2.a(o_2.a_6.b(composableContext)) {
        composableContext.b.value = j1_2.n()
        content.invoke(composableContext)
    }
}
