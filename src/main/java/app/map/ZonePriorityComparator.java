package app.map;

import com.onesignal.h2_2;

import java.util.Comparator;
import java.util.Map;

import tormevan.app.data.map.ZoneEntity;

import markers.ZoneHolder;

/** Compares zone entries by their zone's priority, with the two arguments swapped. */
public final class ZonePriorityComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        // Both entries must hold ZoneHolder values whose zone is a ZoneEntity, or the casts throw
        // ClassCastException.
        return h2_2.j(((ZoneEntity) ((ZoneHolder) ((Map.Entry) t2).getValue()).getZone()).getPriority(), ((ZoneEntity) ((ZoneHolder) ((Map.Entry) t).getValue()).getZone()).getPriority());
    }
}
