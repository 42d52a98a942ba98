package snapper;

import layout.LayoutItemInfo;

/**
 * Adapts a LayoutItemInfo to the snapper item type; every getter forwards to the wrapped item, so
 * values are live, not copied at construction.
 */
public final class SnapperLayoutItemInfoAdapter extends SnapperLayoutItemInfo {
    public final LayoutItemInfo itemInfo;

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

    public SnapperLayoutItemInfoAdapter(LayoutItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }
}
