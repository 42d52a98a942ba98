/*
 * Holds a single shared lazy-list item lambda that shows PricingItem inside a column 100 dp tall
 * and as wide as its parent, aligned top and start.
 */
package app.calvario.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object CalvaRioComposableSingletons2 {
    /**
     * Because it is a field of an object, every caller gets this same lambda instance instead of a
     * new one.
     */
    @JvmField
    val lambda: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.height(100.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PricingItem()
        }
    }
}
