package app.map;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.Map;

import tormevan.app.data.map.ZoneEntity;

import com.google.android.gms.maps.model.Polygon;

/** Compares zone entries by their zone's priority, with the two arguments swapped. */
public final class ZonePriorityComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        // Both entries must hold Polygon values whose tag is a ZoneEntity, or the casts throw
        // ClassCastException.
        return ComparisonsKt.compareValues(((ZoneEntity) ((Polygon) ((Map.Entry) t2).getValue()).getTag()).getPriority(), ((ZoneEntity) ((Polygon) ((Map.Entry) t).getValue()).getTag()).getPriority());
    }
}
