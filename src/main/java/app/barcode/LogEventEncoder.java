/*
 * Encodes LogEvent objects for encoders.ObjectEncoder through one shared INSTANCE. Its static
 * block describes only tags 3, 4 and 5, each typed by EncodedField with the DEFAULT strategy.
 */
package app.barcode;

import java.io.IOException;

public final class LogEventEncoder implements encoders.ObjectEncoder {
   public static final LogEventEncoder INSTANCE = new LogEventEncoder();

   static {
      Class<EncodedField> tag3Type = EncodedField.class;
      Class<EncodedField> tag4Type = EncodedField.class;
      Class<EncodedField> tag5Type = EncodedField.class;
      // The innermost ProtobufField starts at tag 3, so no tags 1 or 2 are described.
      Strategy encoding = Strategy.DEFAULT;
      // Field properties for protobuf tags 3 to 5.
      androidx.datastore.preferences.protobuf.e_2.c(unnamed.PropertyMaps.of(tag5Type,
            fields.FieldDescriptors.next(unnamed.PropertyMaps.of(tag4Type,
            fields.FieldDescriptors.next(unnamed.PropertyMaps.of(tag3Type, new ProtobufField(3, encoding)), 4, encoding)),
            5, encoding)));
   }

   @Override
   public final void encode(Object value, Object context) throws IOException {
      LogEvent logEvent = (LogEvent)value;
      encoders.EncoderContext encoderContext = (encoders.EncoderContext)context;
      throw null;
   }
}
