package app.rental;

import com.onesignal.h2_2;

import java.util.Comparator;

import tormevan.app.data.map.ZoneEntity;

public final class ZonePriorityComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        // The arguments are swapped on purpose, so higher priority zones sort first.
        return h2_2.j(((ZoneEntity) ((sc.n_2) t2).b()).getPriority(), ((ZoneEntity) ((sc.n_2) t).b()).getPriority());
    }
}
