/*
 * Abstract view of one laid-out item as index, offset and size, with a toString built from the
 * three getters.
 */
package snapper;

public abstract class SnapperLayoutItemInfo {
    public abstract int getIndex();

    public abstract int getOffset();

    public abstract int getSize();

    @Override
    public final String toString() {
        int index = getIndex();
        int offset = getOffset();
        int size = getSize();
        return "SnapperLayoutItemInfo(index=" + index + ", offset=" + offset + ", size=" + size + ")";
    }
}
