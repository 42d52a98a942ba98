/*
 * Singleton ValueEncoder for LayoutInfo values. The static block creates ProtoTag annotation maps
 * with the default encoding for tag numbers 1 to 7, nesting each map into the next helper call.
 * encode casts its two untyped arguments to LayoutInfo and EncoderContext.
 */
package app.model2;

import app.annotations.AnnotationMaps;
import app.encoding.EncoderContext;
import app.encoding.ValueEncoder;

import java.io.IOException;

public final class LayoutEncoder implements ValueEncoder {
    public static final LayoutEncoder INSTANCE = new LayoutEncoder();

    static {
        TagEncoding encoding = TagEncoding.DEFAULT;
        // Tag 1 is built innermost, and numbers 2 to 7 go to the successive outer calls.
        androidx.datastore.preferences.protobuf.e_2.c(AnnotationMaps.mapOf(ProtoTag.class,
                com.onesignal.c7_2.a(AnnotationMaps.mapOf(ProtoTag.class,
                com.onesignal.c7_2.a(AnnotationMaps.mapOf(ProtoTag.class,
                com.onesignal.c7_2.a(AnnotationMaps.mapOf(ProtoTag.class,
                com.onesignal.c7_2.a(AnnotationMaps.mapOf(ProtoTag.class,
                com.onesignal.c7_2.a(AnnotationMaps.mapOf(ProtoTag.class,
                com.onesignal.c7_2.a(AnnotationMaps.mapOf(ProtoTag.class, new ProtoTagImpl(1, encoding)), 2, encoding)), 3, encoding)), 4, encoding)), 5, encoding)), 6,
                encoding)), 7, encoding)));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Arguments arrive untyped through ValueEncoder, so a value of the wrong type fails here
        // with ClassCastException.
        LayoutInfo layout = (LayoutInfo) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
