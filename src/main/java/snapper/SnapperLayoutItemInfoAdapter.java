package snapper;

import androidx.compose.foundation.lazy.LazyListItemInfo;

/**
 * Adapts a LazyListItemInfo to the snapper item type; every getter forwards to the wrapped item, so
 * values are live, not copied at construction.
 */
public final class SnapperLayoutItemInfoAdapter extends SnapperLayoutItemInfo {
    public final LazyListItemInfo itemInfo;

    @Override
    public final int getIndex() {
        return this.itemInfo.getIndex();
    }

    @Override
    public final int getOffset() {
        return this.itemInfo.getOffset();
    }

    @Override
    public final int getSize() {
        return this.itemInfo.getSize();
    }

    public SnapperLayoutItemInfoAdapter(LazyListItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }
}
