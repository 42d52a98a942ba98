/*
 * Encodes OsInfo objects for encoders.ObjectEncoder through one shared INSTANCE. Its static block
 * describes tags 1 and 2 with the EncodedField type and DEFAULT strategy.
 */
package app.barcode;

import java.io.IOException;

public final class OsEncoder implements encoders.ObjectEncoder {
   public static final OsEncoder INSTANCE = new OsEncoder();

   static {
      Class<EncodedField> tag1Type = EncodedField.class;
      Class<EncodedField> tag2Type = EncodedField.class;
      Strategy encoding = Strategy.DEFAULT;
      // Field properties for protobuf tags 1 and 2.
      androidx.datastore.preferences.protobuf.e_2.c(unnamed.PropertyMaps.of(tag2Type,
            fields.FieldDescriptors.next(unnamed.PropertyMaps.of(tag1Type, new ProtobufField(1, encoding)), 2, encoding)));
   }

   @Override
   public final void encode(Object value, Object context) throws IOException {
      // The casts throw ClassCastException for any other value or context type.
      OsInfo osInfo = (OsInfo)value;
      encoders.EncoderContext encoderContext = (encoders.EncoderContext)context;
      throw null;
   }
}
