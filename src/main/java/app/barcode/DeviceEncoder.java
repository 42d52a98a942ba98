/*
 * Encodes DeviceInfo objects for encoders.ObjectEncoder through one shared INSTANCE. Its static
 * block describes tags 1 to 4 as nested property maps, each typed by EncodedField with the DEFAULT
 * strategy.
 */
package app.barcode;

import java.io.IOException;

public final class DeviceEncoder implements encoders.ObjectEncoder {
   public static final DeviceEncoder INSTANCE = new DeviceEncoder();

   static {
      Class<EncodedField> tag1Type = EncodedField.class;
      Class<EncodedField> tag2Type = EncodedField.class;
      Class<EncodedField> tag3Type = EncodedField.class;
      Class<EncodedField> tag4Type = EncodedField.class;
      // The nesting builds outward from tag 1's ProtobufField, with each FieldDescriptors.next
      // adding the next tag up to 4.
      Strategy encoding = Strategy.DEFAULT;
      // Field properties for protobuf tags 1 to 4.
      androidx.datastore.preferences.protobuf.e_2.c(unnamed.PropertyMaps.of(tag4Type,
            fields.FieldDescriptors.next(unnamed.PropertyMaps.of(tag3Type,
            fields.FieldDescriptors.next(unnamed.PropertyMaps.of(tag2Type,
            fields.FieldDescriptors.next(unnamed.PropertyMaps.of(tag1Type, new ProtobufField(1, encoding)), 2, encoding)),
            3, encoding)),
            4, encoding)));
   }

   @Override
   public final void encode(Object value, Object context) throws IOException {
      // The casts fail with ClassCastException for other types.
      DeviceInfo deviceInfo = (DeviceInfo)value;
      encoders.EncoderContext encoderContext = (encoders.EncoderContext)context;
      throw null;
   }
}
