/*
 * Orders RentZone values by their badge title, compared in lower case under Locale.ROOT, so the
 * ordering does not depend on the device locale.
 */
package app.rental;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.Locale;

import tormevan.app.data.rent.RentZone;

public final class ZoneNameComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        // A null badge or title throws before compareValues is reached.
        return ComparisonsKt.compareValues(((RentZone) t).getBadge().getTitle().toLowerCase(Locale.ROOT), ((RentZone) t2).getBadge().getTitle().toLowerCase(Locale.ROOT));
    }
}
