/*
 * Serializer singleton whose class initializer runs once, when the class loads, and passes a
 * nested descriptor chain for fields 1 to 5 to e_2.c.
 */
package app.barcode;

import java.io.IOException;

import encoding.MessageSerializer;
import unnamed.PreferenceHelpers;
import support.FieldBuilder;

public final class FaceSchemaH implements MessageSerializer {
    public static final FaceSchemaH INSTANCE = new FaceSchemaH();

    static {
        // Field 1 is innermost, and each of the four FieldBuilder.tag calls wraps the map built so
        // far and adds the next number, up to 5, with Strategy.DEFAULT; a new field means one more
        // wrapping level.
        androidx.datastore.preferences.protobuf.e_2.c(PreferenceHelpers.classToValueMap(EncodedField.class,
                FieldBuilder.tag(PreferenceHelpers.classToValueMap(EncodedField.class,
                FieldBuilder.tag(PreferenceHelpers.classToValueMap(EncodedField.class,
                FieldBuilder.tag(PreferenceHelpers.classToValueMap(EncodedField.class,
                FieldBuilder.tag(PreferenceHelpers.classToValueMap(EncodedField.class, new FieldInfo(1, Strategy.DEFAULT)),
                2, Strategy.DEFAULT)), 3, Strategy.DEFAULT)), 4, Strategy.DEFAULT)), 5, Strategy.DEFAULT)));
    }

    @Override
    public final void write(Object value, Object context) throws IOException {
        throw null;
    }
}
