/*
 * Encodes AppInfo objects for the encoders.ObjectEncoder interface through one shared INSTANCE.
 * Its static block wraps a property map for each of tags 1, 2 and 3 around the previous one, using
 * EncodedField as the map type and the DEFAULT strategy for every tag.
 */
package app.barcode;

import java.io.IOException;

public final class AppInfoEncoder implements encoders.ObjectEncoder {
   public static final AppInfoEncoder INSTANCE = new AppInfoEncoder();

   static {
      Class<EncodedField> tag1Type = EncodedField.class;
      Class<EncodedField> tag2Type = EncodedField.class;
      Class<EncodedField> tag3Type = EncodedField.class;
      Strategy encoding = Strategy.DEFAULT;
      // Field properties for protobuf tags 1 to 3.
      androidx.datastore.preferences.protobuf.e_2.c(unnamed.PropertyMaps.of(tag3Type,
            fields.FieldDescriptors.next(unnamed.PropertyMaps.of(tag2Type,
            fields.FieldDescriptors.next(unnamed.PropertyMaps.of(tag1Type, new ProtobufField(1, encoding)), 2, encoding)),
            3, encoding)));
   }

   @Override
   public final void encode(Object value, Object context) throws IOException {
      AppInfo appInfo = (AppInfo)value;
      // Both casts throw ClassCastException if the caller passes any other value or context type.
      encoders.EncoderContext encoderContext = (encoders.EncoderContext)context;
      throw null;
   }
}
