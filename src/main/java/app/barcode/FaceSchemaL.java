/*
 * Serializer singleton whose class initializer runs once, when the class loads, and passes a
 * single descriptor for field 1, with Strategy.DEFAULT, to e_2.c.
 */
package app.barcode;

import java.io.IOException;

import encoding.MessageSerializer;
import unnamed.PreferenceHelpers;

public final class FaceSchemaL implements MessageSerializer {
    public static final FaceSchemaL INSTANCE = new FaceSchemaL();

    static {
        androidx.datastore.preferences.protobuf.e_2.c(PreferenceHelpers.classToValueMap(EncodedField.class, new FieldInfo(1, Strategy.DEFAULT)));
    }

    @Override
    public final void write(Object value, Object context) throws IOException {
        throw null;
    }
}
