/*
 * Composable block that fills the available space with a white column and shows placeholder
 * content at its top start. Its first argument is ignored.
 */
package app.ridehistory.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import components.PlaceholderContent

object MapPinBoxContent : Function3<Any?, Composer?, Int?, Unit> {
    override fun invoke(p1: Any?, composer: Composer?, p3: Int?) {
        // The white background comes before fillMaxSize in the chain, and the content is pinned to
        // the top and start instead of being centered.
        Column(
            modifier = Modifier
                .background(color = Color.White)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PlaceholderContent()
        }
    }
}
