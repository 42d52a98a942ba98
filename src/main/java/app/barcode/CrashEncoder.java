/*
 * Encodes CrashInfo objects for encoders.ObjectEncoder through one shared INSTANCE, describing a
 * single tag 1 with the DEFAULT strategy.
 */
package app.barcode;

import java.io.IOException;

public final class CrashEncoder implements encoders.ObjectEncoder {
   public static final CrashEncoder INSTANCE = new CrashEncoder();

   static {
      Class<EncodedField> tag1Type = EncodedField.class;
      Strategy encoding = Strategy.DEFAULT;
      // Field properties for protobuf tag 1.
      androidx.datastore.preferences.protobuf.e_2.c(unnamed.PropertyMaps.of(tag1Type, new ProtobufField(1, encoding)));
   }

   @Override
   public final void encode(Object value, Object context) throws IOException {
      // The casts throw ClassCastException for any other value or context type.
      CrashInfo crashInfo = (CrashInfo)value;
      encoders.EncoderContext encoderContext = (encoders.EncoderContext)context;
      throw null;
   }
}
