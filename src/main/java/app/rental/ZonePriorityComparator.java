/*
 * Orders map Polygons by the priority of the ZoneEntity stored as each one's tag, highest priority
 * first.
 */
package app.rental;

import kotlin.comparisons.ComparisonsKt;
import com.google.android.gms.maps.model.Polygon;

import java.util.Comparator;

import tormevan.app.data.map.ZoneEntity;

public final class ZonePriorityComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        // The arguments are swapped, so priorities 1 and 5 sort as 5 then 1; a tag that is not a
        // ZoneEntity throws ClassCastException.
        return ComparisonsKt.compareValues(((ZoneEntity) ((Polygon) t2).getTag()).getPriority(), ((ZoneEntity) ((Polygon) t).getTag()).getPriority());
    }
}
