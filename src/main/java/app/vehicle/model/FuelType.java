/*
 * JSON-mapped fuel types; each Json name equals its constant's name, so Moshi reads and writes
 * GASOLINE, ELECTRIC and NONE.
 */
package app.vehicle.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@JsonClass(generateAdapter = false)
public enum FuelType {
    @Json(name = "GASOLINE") GASOLINE,
    @Json(name = "ELECTRIC") ELECTRIC,
    @Json(name = "NONE") NONE;

    private static final EnumEntries $ENTRIES;

    private FuelType() {
    }

    static {
        FuelType[] $VALUES = values();
        $ENTRIES = EnumEntriesKt.enumEntries($VALUES);
    }
}
