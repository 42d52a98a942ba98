/*
 * JSON-mapped ride modes; each Json name equals its constant's name, so Moshi reads and writes
 * SIMPLE and EXTENDED.
 */
package app.vehicle.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@JsonClass(generateAdapter = false)
public enum RideMode {
    @Json(name = "SIMPLE") SIMPLE,
    @Json(name = "EXTENDED") EXTENDED;

    private static final EnumEntries $ENTRIES;

    private RideMode() {
    }

    static {
        RideMode[] $VALUES = values();
        $ENTRIES = EnumEntriesKt.enumEntries($VALUES);
    }
}
