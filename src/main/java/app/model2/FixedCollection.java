/*
 * Base class for read-only collections. Each add, remove and clear method throws
 * UnsupportedOperationException, and iteration comes from the subclass's rangeIterator. toArray
 * either copies the getStartIndex to getEndIndex range of a backing array a subclass exposes, or
 * sizes an array and fills it through copyElements.
 */
package app.model2;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

public abstract class FixedCollection extends AbstractCollection implements Serializable {
    /**
     * Shared zero-length Object array, so the no-argument toArray returns an Object[].
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    @Override
    @Deprecated
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    /**
     * toArray calls this to fill the array from index 0.
     */
    int copyElements(int offset, Object[] objArr) {
        throw null;
    }

    /**
     * The default null makes toArray allocate an array and fill it through copyElements instead of
     * copying a range.
     */
    Object[] getBackingArray() {
        return null;
    }

    int getEndIndex() {
        throw new UnsupportedOperationException();
    }

    int getStartIndex() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator iterator() {
        return rangeIterator();
    }

    @Override
    @Deprecated
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        Objects.requireNonNull(objArr);
        int size = size();
        int length = objArr.length;
        // A too-small array is replaced. With a backing array, the range is copied straight into
        // an array of the caller's class. Otherwise a new array is built with the caller's
        // component type and exactly size elements.
        if (length < size) {
            Object[] backingArray2 = getBackingArray();
            if (backingArray2 != null) {
                return Arrays.copyOfRange(backingArray2, getStartIndex(), getEndIndex(), (Class) objArr.getClass());
            }
            if (length != 0) {
                objArr = Arrays.copyOf(objArr, 0);
            }
            objArr = Arrays.copyOf(objArr, size);
        } else if (length > size) {
            // A larger array gets null right after the last element, as the Collection.toArray
            // contract requires.
            objArr[size] = null;
        }
        copyElements(0, objArr);
        return objArr;
    }

    public abstract Iterator rangeIterator();
}
