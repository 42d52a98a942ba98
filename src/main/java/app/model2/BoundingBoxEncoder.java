/*
 * Singleton ValueEncoder for BoundingBoxInfo values. The static block builds five field
 * descriptors, xMin, yMin, xMax, yMax and confidenceScore. Each carries an unmodifiable property
 * map holding a ProtoTag with tag numbers 1 to 5 and the default encoding. encode adds the
 * descriptors to the EncoderContext in that same order.
 */
package app.model2;

import app.annotations.AnnotationMaps;
import app.collections.MapCopies;
import app.encoding.EncoderContext;
import app.encoding.FieldSpec;
import app.encoding.ValueEncoder;

import java.io.IOException;
import java.util.HashMap;

public final class BoundingBoxEncoder implements ValueEncoder {
    public static final BoundingBoxEncoder INSTANCE = new BoundingBoxEncoder();
    public static final FieldSpec xMinDescriptor;
    public static final FieldSpec yMinDescriptor;
    public static final FieldSpec xMaxDescriptor;
    public static final FieldSpec yMaxDescriptor;
    public static final FieldSpec confidenceDescriptor;

    static {
        TagEncoding encoding = TagEncoding.DEFAULT;
        // Each descriptor gets its own tag number in field order, from xMin as 1 to
        // confidenceScore as 5.
        HashMap xMinProperties = AnnotationMaps.mapOf(ProtoTag.class, new ProtoTagImpl(1, encoding));
        xMinDescriptor = new FieldSpec("xMin", MapCopies.unmodifiableCopy(xMinProperties));
        HashMap yMinProperties = AnnotationMaps.mapOf(ProtoTag.class, new ProtoTagImpl(2, encoding));
        yMinDescriptor = new FieldSpec("yMin", MapCopies.unmodifiableCopy(yMinProperties));
        HashMap xMaxProperties = AnnotationMaps.mapOf(ProtoTag.class, new ProtoTagImpl(3, encoding));
        xMaxDescriptor = new FieldSpec("xMax", MapCopies.unmodifiableCopy(xMaxProperties));
        HashMap yMaxProperties = AnnotationMaps.mapOf(ProtoTag.class, new ProtoTagImpl(4, encoding));
        yMaxDescriptor = new FieldSpec("yMax", MapCopies.unmodifiableCopy(yMaxProperties));
        HashMap confidenceProperties = AnnotationMaps.mapOf(ProtoTag.class, new ProtoTagImpl(5, encoding));
        confidenceDescriptor = new FieldSpec("confidenceScore", MapCopies.unmodifiableCopy(confidenceProperties));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        BoundingBoxInfo box = (BoundingBoxInfo) obj;
        EncoderContext context = (EncoderContext) obj2;
        // getClass serves only to fail fast on a null box.
        box.getClass();
        // Each field is added with a null value rather than a value read from the box.
        context.add(xMinDescriptor, null);
        context.add(yMinDescriptor, null);
        context.add(xMaxDescriptor, null);
        context.add(yMaxDescriptor, null);
        context.add(confidenceDescriptor, null);
    }
}
