/*
 * Composable block that renders the ride history content with preview search items, no pins,
 * disabled state, empty text and callbacks that do nothing.
 */
package app.ridehistory.map

import androidx.compose.runtime.Composer
import preview.SearchPreviewData

object MapPinSearchContent : Function2<Composer?, Int?, Unit> {
    override fun invoke(composer: Composer?, p2: Int?) {
        RideHistoryContent(
            items = SearchPreviewData.items,
            pins = null,
            callback = EmptyAction,
            callback2 = StringIgnoreAction,
            isEnabled = false,
            text = "",
            composer = composer,
            index = 224696,
        )
    }
}
