/*
 * Collects BoundingPolygon entries in a list that starts as the shared b4_2.d value. When b()
 * returns false, addPolygon replaces it with a larger list from f before appending. A default
 * instance is registered at class load, newBuilder gets a PolygonListBuilder from it, and the info
 * object names BoundingPolygon as the element class.
 */
package barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.b4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;

public final class PolygonList extends k2_2 implements s3_2 {
    private static final PolygonList defaultInstance;
    private r2_2 polygons = b4_2.d;

    static {
        PolygonList polygonList = new PolygonList();
        defaultInstance = polygonList;
        k2_2.p(PolygonList.class, polygonList);
    }

    public static PolygonList getDefaultInstance() {
        return defaultInstance;
    }

    public static PolygonListBuilder newBuilder() {
        return (PolygonListBuilder) defaultInstance.j();
    }

    public static void addPolygon(PolygonList polygonList, BoundingPolygon boundingPolygon) {
        // When b() is false, the capacity passed to f is 10 for an empty list or double the size,
        // so 6 entries give 12, and the result replaces the field.
        r2_2 list = polygonList.polygons;
        if (!list.b()) {
            int size = list.size();
            polygonList.polygons = list.f(size == 0 ? 10 : size + size);
        }
        // Adds to the field's current list; addPolygon does no null check of its own.
        polygonList.polygons.add(boundingPolygon);
    }

    // Dispatches on the message method code: initialization check, message info, new instance, new builder, default instance.
    @Override
    public final Object u(int i, k2_2 message) {
        // Codes: 1 gives byte 1, 3 info, 4 a new instance, 5 a builder, 6 the default, and any
        // other value null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new PolygonList();
            }
            if (i2 == 4) {
                return new PolygonListBuilder(0);
            }
            if (i2 != 5) {
                return null;
            }
            return defaultInstance;
        }
        // The object array holds one entry followed by BoundingPolygon.class, the element type
        // that addPolygon stores.
        return new c4_2(defaultInstance, "", new Object[]{"", BoundingPolygon.class});
    }
}
