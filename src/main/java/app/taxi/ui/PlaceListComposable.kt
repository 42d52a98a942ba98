/*
 * Fills the place list scope by giving scope.c the current item count, an ItemContentFactory that
 * reads each item's id through ItemIdSelector, an ItemNullProvider, and a PlaceListItemContent
 * wrapped by n2.b_2.c. Every constructor value is passed straight through to the item content.
 */
package app.taxi.ui

import core.data.localization.Localization
import app.ui.components2.DividerStyle
import x3.i0_2

class PlaceListComposable(
    private val items: p2.v_2<PlaceListItem>,
    private val itemsState: Localization,
    private val dividerStyle: DividerStyle,
    private val onCreate: (Int, i0_2) -> Unit,
    private val baseFlags: Int,
    private val flags: Int,
    private val onEmpty: () -> Unit,
    private val onSelectItem: (Int) -> Unit,
    private val changeFlags: Int,
    private val onRemove: (Int) -> Unit,
) : Function1<q1.i0_2, Unit> {
    override operator fun invoke(scope: q1.i0_2) {
        val size = items.size
        // The same items collection is passed twice, so the content takes both the row item and
        // the total count from that one collection.
        scope.c(
            size,
            ItemContentFactory(ItemIdSelector, items),
            ItemNullProvider(items),
            n2.b_2.c(
                -1091073711,
                PlaceListItemContent(
                    items,
                    itemsState,
                    dividerStyle,
                    onCreate,
                    baseFlags,
                    flags,
                    onEmpty,
                    onSelectItem,
                    changeFlags,
                    items,
                    onRemove,
                ),
                true,
            ),
        )
    }
}
