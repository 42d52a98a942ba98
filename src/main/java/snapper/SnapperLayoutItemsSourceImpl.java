/*
 * Supplies end-offset data for a lazy layout. The end offset comes from the layout's viewport end
 * and a scroll offset state that starts at 0. An item count is kept as derived state computed by
 * ItemCountComputation over this object.
 */
package snapper;

import kotlin.jvm.functions.Function2;

import runtime.ItemCountState;
import runtime.ScrollOffsetState;

import app.barcode.ComposeHelpers;

import layout.LayoutState;

public final class SnapperLayoutItemsSourceImpl extends SnapperLayoutItemsSource {

    public final ScrollOffsetState scrollOffset;
    public final LayoutState layoutState;

    /**
     * Example: a viewport end of 1200 with the scroll offset state at 200 gives 1000, and at the
     * initial 0 it gives the full 1200. The value is recomputed on each call.
     */
    @Override
    public final int getEndScrollOffset() {
        ScrollOffsetState scrollOffset = this.scrollOffset;
        int viewportEnd = this.layoutState.getLayoutInfo().getViewportEndOffset();
        return viewportEnd - ((Number) scrollOffset.getValue()).intValue();
    }

    @Override
    public final void update() {
    }

    public final ItemCountState itemCount;

    public final Function2<SnapperLayoutItemsSource, SnapperLayoutItemInfo, Integer> itemsBuilder;
    public SnapperLayoutItemsSourceImpl(LayoutState layoutState, Function2 itemsBuilder) {
        this.layoutState = layoutState;
        this.itemsBuilder = itemsBuilder;
        this.scrollOffset = ComposeHelpers.mutableIntState(0);
        // Runs after every other field is set, so ItemCountComputation receives a fully built
        // source.
        this.itemCount = ComposeHelpers.derivedState(new ItemCountComputation(this));
    }
}
