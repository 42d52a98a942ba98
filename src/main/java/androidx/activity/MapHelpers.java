/*
 * Static helpers with no shared state between them. They cover map camera moves that keep a
 * minimum zoom of 15 or shrink padding until a bounds update is accepted, a ray-casting
 * point-in-polygon test, and a viewport distance measure. The rest are copy-based insertion and
 * removal for arrays of pairs, float-pair bit packing, hash mixing and C-style escaping of byte
 * strings.
 */
package androidx.activity;

import android.location.Location;

import analytics.Analytics;

import collections.ArrayCopies;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p1_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.yd_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zd_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.stripe.android.financialconnections.model.e0_2;

import app.enums.EnumEntriesList;

import geo.FlowKt;

import geometry.TypeTags;

import locations.LocationConverter;

import logging.ErrorLogger;

import map.MapController;

import mapcamera.CameraUpdateHelper;

import symbols.Symbol;

import text.StringReplacer;

import java.util.List;

public class MapHelpers {
    public static final yd_2 defaultInstance = new yd_2();
    public static final zd_2 defaultHolder = new zd_2();
    public static final Symbol NULL_STATE = new Symbol(3, "NULL");
    public static final Symbol UNINITIALIZED_STATE = new Symbol(3, "UNINITIALIZED");
    public static final Symbol DONE_STATE = new Symbol(3, "DONE");

    /**
     * Puts the raw bits of f in the high 32 bits and those of f2 in the low 32 bits. Masking f2
     * stops its sign extension from overwriting the high half. Example: 1.0f and 2.0f give
     * 0x3F80000040000000.
     */
    public static final long packFloatPair(float f, float f2) {
        long j = TypeTags.unspecified;
        return (((long) Float.floatToIntBits(f)) << 32) | (Float.floatToIntBits(f2) & 4294967295L);
    }

    /**
     * The tail starting at i is copied two slots to the right, and the pair fills the gap at i and
     * i+1 of a new array two elements longer. i must lie in 0..length, or the copy throws.
     */
    public static final Object[] insertPair(Object[] objArr, int i, Object obj, Object obj2) {
        Object[] objArr2 = new Object[objArr.length + 2];
        ArrayCopies.copyRange(objArr, objArr2, 0, i, 6);
        System.arraycopy(objArr, i, objArr2, i + 2, objArr.length - i);
        objArr2[i] = obj;
        objArr2[i + 1] = obj2;
        return objArr2;
    }

    /**
     * Drops the slots at i and i+1 by copying everything after them down by two into an array two
     * shorter. i+2 must not exceed the length, or the copy throws.
     */
    public static final Object[] removePair(int i, Object[] array) {
        Object[] objArr = new Object[array.length - 2];
        ArrayCopies.copyRange(array, objArr, 0, i, 6);
        System.arraycopy(array, i + 2, objArr, i, array.length - (i + 2));
        return objArr;
    }

    /**
     * Single-element form of removePair: the elements after index shift down by one into an array
     * one shorter.
     */
    public static final Object[] removeElement(int index, Object[] objArr) {
        Object[] objArr2 = new Object[objArr.length - 1];
        ArrayCopies.copyRange(objArr, objArr2, 0, index, 6);
        System.arraycopy(objArr, index + 1, objArr2, index, objArr.length - (index + 1));
        return objArr2;
    }

    /**
     * Jumps to the location without animation, keeping the current zoom only if it is above 15.
     * For example, zoom 12 becomes 15 and zoom 17 stays 17; NaN also becomes 15.
     */
    public static final void moveCameraToLocation(MapController mapController, Location location) {
        float f = mapController.getCameraPosition().zoom;
        if (!(f > 15.0f)) {
            f = 15.0f;
        }
        LatLng latLng = FlowKt.toLatLng(location);
        mapController.move(CameraUpdateHelper.newLatLngZoom(latLng, f));
    }

    public static void checkNonNegative(int i, String str) {
        if (i < 0) {
            throw new IllegalArgumentException(str + " cannot be negative but was: " + i);
        }
    }

    /**
     * Counts how many polygon edges a ray running east from the point crosses, closing the polygon
     * by pairing the last vertex with the first. An odd count means the point is inside.
     */
    public static final boolean isPointInPolygon(List<LatLng> list, LatLng callPoint) {
        int size = list.size();
        boolean crossesAntimeridian = geo.PolygonContainsKt.crossesAntimeridian(list);
        int i = 0;
        int i2 = 0;
        while (i < size) {
            LatLng latLng = list.get(i);
            i++;
            LatLng latLng2 = list.get(i >= list.size() ? 0 : i);
            double d = latLng.longitude;
            double d2 = latLng2.longitude;
            double d3 = latLng.latitude;
            double d4 = latLng2.latitude;
            // d3 becomes the upper latitude, d4 the lower one and d the longitude of the lower end
            if (d3 > d4) {
                double swap = d;
                d = d2;
                d2 = swap;
            } else {
                double swap = d4;
                d4 = d3;
                d3 = swap;
            }
            double d5 = callPoint.longitude;
            // When the polygon crosses the antimeridian, negative longitudes are shifted by 360 so
            // the point and the edges share one continuous 0..360 range; for example, -170 becomes
            // 190.
            if (crossesAntimeridian) {
                if (d5 < 0.0d) d5 += 360.0d;
                if (d < 0.0d) d += 360.0d;
                if (d2 < 0.0d) d2 += 360.0d;
            }
            double d6 = callPoint.latitude;
            // A point exactly at an edge end's latitude is nudged up by 1e-8, so a shared vertex
            // is not counted for both edges that meet there.
            if ((d6 == d4) || (d6 == d3)) {
                d6 += 1.0E-8d;
            }
            boolean z2;
            // Edges wholly above, below or west of the point are skipped, and an edge wholly east
            // of it counts as a crossing.
            if (!(d6 > d3) && !(d6 < d4) && !(d5 > Math.max(d, d2))) {
                if (!(d5 < Math.min(d, d2))) {
                    double d8 = Double.POSITIVE_INFINITY;
                    // Inside the edge's longitude span, the slope from the lower end to the point
                    // is compared with the edge's own slope. A vertical edge, or a point directly
                    // above the lower end, gets an infinite slope.
                    double d9 = d == d2 ? Double.POSITIVE_INFINITY : (d3 - d4) / (d2 - d);
                    if (!(d == d5)) {
                        d8 = (d6 - d4) / (d5 - d);
                    }
                    z2 = d8 >= d9;
                } else {
                    z2 = true;
                }
            } else {
                z2 = false;
            }
            if (z2) {
                i2++;
            }
        }
        return i2 % 2 == 1;
    }

    /**
     * Measures from the visible region's center along its latitude to the southwest corner's
     * meridian, and along its meridian to that corner's latitude. The smaller of the two distances
     * is returned in meters, about half the shorter visible side.
     */
    public static final float minBoundsDistance(MapController mapController) {
        LatLngBounds latLngBounds = mapController.getViewport().getVisibleRegion().latLngBounds;
        Location location = LocationConverter.toLocation(latLngBounds.getCenter());
        Location location2 = LocationConverter.toLocation(latLngBounds.southwest);
        location2.setLatitude(location.getLatitude());
        float distanceTo = location.distanceTo(location2);
        Location location3 = LocationConverter.toLocation(latLngBounds.southwest);
        location3.setLongitude(location.getLongitude());
        return Math.min(distanceTo, location.distanceTo(location3));
    }

    public static final EnumEntriesList toEnumSet(Enum[] enumArr) {
        return new EnumEntriesList<>(enumArr);
    }

    /**
     * Same minimum zoom of 15 as moveCameraToLocation, but the camera is animated to the location
     * instead of jumping.
     */
    public static final void zoomToLocation(MapController mapController, Location location) {
        LatLng latLng = FlowKt.toLatLng(location);
        mapController.animate(CameraUpdateHelper.newLatLngZoom(latLng, mapController.getCameraPosition().zoom > 15.0f ? mapController.getCameraPosition().zoom : 15.0f));
    }

    /**
     * Moves the camera to fit the bounds with padding i. If that fails with the message that
     * padding must be under half the screen, it retries with a third of the padding, using 0 below
     * 10: 90, then 30, then 10, then 0. Other failures, and any failure at padding 0, are recorded
     * with both error loggers and not rethrown.
     */
    public static final void animateToBounds(MapController mapController, LatLngBounds latLngBounds, int i) {
        try {
            mapController.move(CameraUpdateHelper.newLatLngBounds(latLngBounds, i));
        } catch (Exception e) {
            if (i > 0) {
                boolean z = false;
                String message = e.getMessage();
                if (message != null && StringReplacer.contains(message, "Padding must be less than half the screen", false)) {
                    z = true;
                }
                if (z) {
                    int i2 = i / 3;
                    if (i2 < 10) {
                        i2 = 0;
                    }
                    animateToBounds(mapController, latLngBounds, i2);
                    return;
                }
            }
            ErrorLogger errorLogger2 = ErrorLogger.logger;
            errorLogger2.recordException(e);
            Analytics.getInstance().recordException(e);
        }
    }

    public static final boolean isRequestReady(e0_2 sessionState) {
        return sessionState.a.a_6 && !sessionState.c.b;
    }

    /**
     * Multiplies the hash by one fixed constant, rotates it left 15 bits and multiplies by a
     * second constant to spread the bits. A null object hashes as 0 and stays 0.
     */
    public static int smearHash(Object obj) {
        return Integer.rotateLeft((obj == null ? 0 : obj.hashCode()) * (-862048943), 15) * 461845907;
    }

    /**
     * Escapes the bytes with C-style escape sequences; other non-printable bytes become three octal digits.
     */
    public static String escapeByteString(p1_2 bytes) {
        StringBuilder builder = new StringBuilder(bytes.t());
        for (int i = 0; i < bytes.t(); i++) {
            byte b = bytes.h(i);
            if (b == '\"') {
                builder.append("\\\"");
            } else if (b == '\'') {
                builder.append("\\'");
            } else if (b == '\\') {
                builder.append("\\\\");
            } else if (b == '\b') {
                builder.append("\\b");
            } else if (b == '\f') {
                builder.append("\\f");
            } else if (b == '\n') {
                builder.append("\\n");
            } else if (b == '\r') {
                builder.append("\\r");
            } else if (b == '\t') {
                builder.append("\\t");
            } else if (b == 11) {
                builder.append("\\v");
            } else if (b == 7) {
                builder.append("\\a");
            } else if (b < 32 || b > 126) {
                builder.append('\\');
                builder.append((char) (((b >>> 6) & 3) + 48));
                builder.append((char) (((b >>> 3) & 7) + 48));
                builder.append((char) ((b & 7) + 48));
            } else {
                builder.append((char) b);
            }
        }
        return builder.toString();
    }

}
