/*
 * Presents a multimap's key-to-collection map as a Map whose values are list views. get wraps the
 * stored list in a KeyedListView, using the random-access variant when the list supports it.
 * remove copies a key's values into a new list, clears the stored collection and lowers the
 * multimap's totalSize. clear empties the whole multimap or walks its own entries, while equality,
 * hashing, size and toString delegate to backingMap.
 */
package app.model2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;

public final class AsMapView extends CachingMapView {
    /**
     * clear compares this with the multimap's own map by identity to pick its strategy.
     */
    public final transient Map backingMap;
    public final MapBasedMultimap multimap;

    public AsMapView(MapBasedMultimap multimap, Map map) {
        this.multimap = multimap;
        this.backingMap = map;
    }

    @Override
    public final KeyedListView get(Object obj) {
        Map map = this.backingMap;
        map.getClass();
        Object value = null;
        // Keys that the map rejects by type or as null give null instead of throwing, the same as
        // an absent key.
        try {
            value = map.get(obj);
        } catch (ClassCastException | NullPointerException unused) {
        }
        Collection collection = (Collection) value;
        if (collection == null) {
            return null;
        }
        ListMultimapBase listMultimap = (ListMultimapBase) this.multimap;
        listMultimap.getClass();
        List list = (List) collection;
        KeyedListView view;
        // A list that supports fast indexed access gets the RandomAccess view, so callers can keep
        // relying on that marker.
        if (list instanceof RandomAccess) {
            view = new RandomAccessKeyedListView(listMultimap, obj, list, null);
        } else {
            view = new KeyedListView(listMultimap, obj, list, null);
        }
        return view;
    }

    @Override
    public final void clear() {
        MapBasedMultimap multimap = this.multimap;
        // When this view wraps the multimap's whole map, one clearAll call is used; otherwise each
        // entry is removed through AsMapEntryIterator.
        if (this.backingMap == multimap.map) {
            multimap.clearAll();
            return;
        }
        AsMapEntryIterator iterator = new AsMapEntryIterator(this);
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }

    @Override
    public final boolean containsKey(Object obj) {
        Map map = this.backingMap;
        map.getClass();
        boolean contains = false;
        try {
            contains = map.containsKey(obj);
        } catch (ClassCastException | NullPointerException unused) {
        }
        return contains;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj && !this.backingMap.equals(obj)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.backingMap.hashCode();
    }

    @Override
    public final Set keySet() {
        return this.multimap.keySetView();
    }

    @Override
    public final Object remove(Object obj) {
        Collection collection = (Collection) this.backingMap.remove(obj);
        if (collection == null) {
            return null;
        }
        MapBasedMultimap multimap = this.multimap;
        ((ArrayListBackedMultimap) multimap).getClass();
        // Values are copied out before the stored collection is cleared, so the caller keeps them
        // while totalSize drops by the removed count.
        ArrayList arrayList = new ArrayList(3);
        arrayList.addAll(collection);
        multimap.totalSize -= collection.size();
        collection.clear();
        return arrayList;
    }

    @Override
    public final int size() {
        return this.backingMap.size();
    }

    @Override
    public final String toString() {
        return this.backingMap.toString();
    }
}
