/*
 * Encodes ApplicationInfo objects for encoders.ObjectEncoder through a single shared INSTANCE. Its
 * static block describes eight fields, tags 1 to 8, by nesting property maps that all use
 * EncodedField as their type and DEFAULT as their strategy.
 */
package app.barcode;

import java.io.IOException;

public final class ApplicationEncoder implements encoders.ObjectEncoder {
   public static final ApplicationEncoder INSTANCE = new ApplicationEncoder();

   static {
      Class<EncodedField> tag1Type = EncodedField.class;
      Class<EncodedField> tag2Type = EncodedField.class;
      Class<EncodedField> tag3Type = EncodedField.class;
      Class<EncodedField> tag4Type = EncodedField.class;
      Class<EncodedField> tag5Type = EncodedField.class;
      Class<EncodedField> tag6Type = EncodedField.class;
      Class<EncodedField> tag7Type = EncodedField.class;
      Class<EncodedField> tag8Type = EncodedField.class;
      // One DEFAULT strategy is reused for every tag. The nesting below builds outward: tag 1's
      // ProtobufField is innermost, each FieldDescriptors.next call adds the next tag number, and
      // tag 8's map is outermost.
      Strategy encoding = Strategy.DEFAULT;
      // Field properties for protobuf tags 1 to 8.
      androidx.datastore.preferences.protobuf.e_2.c(unnamed.PropertyMaps.of(tag8Type,
            fields.FieldDescriptors.next(unnamed.PropertyMaps.of(tag7Type,
            fields.FieldDescriptors.next(unnamed.PropertyMaps.of(tag6Type,
            fields.FieldDescriptors.next(unnamed.PropertyMaps.of(tag5Type,
            fields.FieldDescriptors.next(unnamed.PropertyMaps.of(tag4Type,
            fields.FieldDescriptors.next(unnamed.PropertyMaps.of(tag3Type,
            fields.FieldDescriptors.next(unnamed.PropertyMaps.of(tag2Type,
            fields.FieldDescriptors.next(unnamed.PropertyMaps.of(tag1Type, new ProtobufField(1, encoding)), 2, encoding)),
            3, encoding)),
            4, encoding)),
            5, encoding)),
            6, encoding)),
            7, encoding)),
            8, encoding)));
   }

   @Override
   public final void encode(Object value, Object context) throws IOException {
      // Casting first means a value that is not an ApplicationInfo, or a context that is not an
      // EncoderContext, fails with ClassCastException.
      ApplicationInfo applicationInfo = (ApplicationInfo)value;
      encoders.EncoderContext encoderContext = (encoders.EncoderContext)context;
      throw null;
   }
}
