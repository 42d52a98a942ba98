/*
 * Holds a polygon's integer dimensions and two growable float lists of x and y values, with
 * presence bits in bitField set by the static setters. One default instance is created at class
 * load and registered through k2_2.p. newBuilder asks that instance's j() for a
 * BoundingPolygonBuilder, and u answers numbered requests with new instances, builders or the
 * default. The setters and add methods change whatever instance they are given, so calling them on
 * the shared default would change what every getDefaultInstance caller sees.
 */
package barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;

import java.util.Arrays;
import java.util.List;

public final class BoundingPolygon extends k2_2 implements s3_2 {
    /**
     * Built once in the static block and returned by getDefaultInstance, newBuilder's j() call and
     * u code 6.
     */
    private static final BoundingPolygon defaultInstance;
    /**
     * Bit 1 is set by setWidth and bit 2 by setHeight; no other bits are set in this class.
     */
    private int bitField;
    private int depth;
    private int height;
    private int stride;
    private int width;
    /**
     * Both lists start as the shared e2_2.d value, and addXValue and addYValue swap it for a new
     * list before their first append.
     */
    private o2_2 xValues = e2_2.d;
    private o2_2 yValues = e2_2.d;

    static {
        BoundingPolygon boundingPolygon = new BoundingPolygon();
        defaultInstance = boundingPolygon;
        k2_2.p(BoundingPolygon.class, boundingPolygon);
    }

    public static BoundingPolygon getDefaultInstance() {
        return defaultInstance;
    }

    public static BoundingPolygonBuilder newBuilder() {
        return (BoundingPolygonBuilder) defaultInstance.j();
    }

    public static void setHeight(BoundingPolygon boundingPolygon, int i) {
        // The bit is set whatever the value, so setting height to 0 still marks it as set.
        boundingPolygon.bitField |= 2;
        boundingPolygon.height = i;
    }

    public static void setWidth(BoundingPolygon boundingPolygon, int i) {
        boundingPolygon.bitField |= 1;
        boundingPolygon.width = i;
    }

    public static void addXValue(BoundingPolygon boundingPolygon, float f) {
        List values = boundingPolygon.xValues;
        // Replace an immutable list with a mutable copy of doubled capacity.
        if (!((e1_2) values).a) {
            int size = values.size();
            // An empty list gets room for 10; otherwise the room is twice the size, so 4 values
            // give capacity 8.
            int capacity = size == 0 ? 10 : size + size;
            e2_2 floatList = (e2_2) values;
            // The exception is thrown before the field is replaced, so a failing call leaves the
            // instance unchanged.
            if (capacity < floatList.c) {
                throw new IllegalArgumentException();
            }
            // The backing array is copied into the larger size and the new list is stored in the
            // field, so the append below never touches the shared starting list.
            boundingPolygon.xValues = new e2_2(Arrays.copyOf(floatList.b, capacity), floatList.c, true);
        }
        ((e2_2) boundingPolygon.xValues).l(f);
    }

    public static void addYValue(BoundingPolygon boundingPolygon, float f) {
        List values = boundingPolygon.yValues;
        // Replace an immutable list with a mutable copy of doubled capacity.
        if (!((e1_2) values).a) {
            int size = values.size();
            int capacity = size == 0 ? 10 : size + size;
            e2_2 floatList = (e2_2) values;
            if (capacity < floatList.c) {
                throw new IllegalArgumentException();
            }
            boundingPolygon.yValues = new e2_2(Arrays.copyOf(floatList.b, capacity), floatList.c, true);
        }
        ((e2_2) boundingPolygon.yValues).l(f);
    }

    // Dispatches on the message method code: initialization check, message info, new instance, new builder, default instance.
    @Override
    public final Object u(int i, k2_2 message) {
        // Shifting by one maps codes as follows: 1 gives the byte 1, 3 the info object, 4 a new
        // instance, 5 a builder and 6 the default. Code 2 and any other value return null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new BoundingPolygon();
            }
            if (i2 == 4) {
                return new BoundingPolygonBuilder(0);
            }
            if (i2 != 5) {
                return null;
            }
            return defaultInstance;
        }
        // The info object pairs the default instance with an info string and seven object entries.
        return new c4_2(defaultInstance, "", new Object[]{"", "", "", "", "", "", ""});
    }
}
