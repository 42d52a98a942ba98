/*
 * Serializer singleton whose class initializer runs once, when the class loads, and passes a
 * nested descriptor chain for fields 1 to 4 to e_2.c.
 */
package app.barcode;

import java.io.IOException;

import encoding.MessageSerializer;
import unnamed.PreferenceHelpers;
import support.FieldBuilder;

public final class FaceSchemaE implements MessageSerializer {
    public static final FaceSchemaE INSTANCE = new FaceSchemaE();

    static {
        // Field 1 is innermost, and each of the three FieldBuilder.tag calls wraps the map built
        // so far and adds the next number, up to 4, with Strategy.DEFAULT.
        androidx.datastore.preferences.protobuf.e_2.c(PreferenceHelpers.classToValueMap(EncodedField.class,
                FieldBuilder.tag(PreferenceHelpers.classToValueMap(EncodedField.class,
                FieldBuilder.tag(PreferenceHelpers.classToValueMap(EncodedField.class,
                FieldBuilder.tag(PreferenceHelpers.classToValueMap(EncodedField.class, new FieldInfo(1, Strategy.DEFAULT)),
                2, Strategy.DEFAULT)), 3, Strategy.DEFAULT)), 4, Strategy.DEFAULT)));
    }

    @Override
    public final void write(Object value, Object context) throws IOException {
        throw null;
    }
}
