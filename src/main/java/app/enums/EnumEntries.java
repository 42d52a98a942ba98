/*
 * Read-only list type for an enum's constants, also marked as a Kotlin mapped collection.
 */
package app.enums;

import java.util.List;

public interface EnumEntries<E extends Enum<E>> extends List<E>, kotlin.jvm.internal.markers.KMappedMarker {
}
