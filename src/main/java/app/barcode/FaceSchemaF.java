/*
 * Serializer singleton whose class initializer runs once, when the class loads, and passes a
 * descriptor chain for fields 1 and 2 to e_2.c.
 */
package app.barcode;

import java.io.IOException;

import encoding.MessageSerializer;
import unnamed.PreferenceHelpers;
import support.FieldBuilder;

public final class FaceSchemaF implements MessageSerializer {
    public static final FaceSchemaF INSTANCE = new FaceSchemaF();

    static {
        // Field 1 is built first, and FieldBuilder.tag wraps it to add field 2 with
        // Strategy.DEFAULT.
        androidx.datastore.preferences.protobuf.e_2.c(PreferenceHelpers.classToValueMap(EncodedField.class,
                FieldBuilder.tag(PreferenceHelpers.classToValueMap(EncodedField.class, new FieldInfo(1, Strategy.DEFAULT)),
                2, Strategy.DEFAULT)));
    }

    @Override
    public final void write(Object value, Object context) throws IOException {
        throw null;
    }
}
