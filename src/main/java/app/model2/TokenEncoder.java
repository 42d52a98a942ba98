/*
 * Singleton ValueEncoder for TokenInfo values. The static block builds nested ProtoTag annotation
 * maps for tag numbers 1 to 3 with the default encoding, and encode casts its arguments to
 * TokenInfo and EncoderContext.
 */
package app.model2;

import app.annotations.AnnotationMaps;
import app.encoding.EncoderContext;
import app.encoding.ValueEncoder;

import java.io.IOException;

public final class TokenEncoder implements ValueEncoder {
    public static final TokenEncoder INSTANCE = new TokenEncoder();

    static {
        TagEncoding encoding = TagEncoding.DEFAULT;
        // Tag 1 is built innermost, and tags 2 and 3 go to the outer calls.
        androidx.datastore.preferences.protobuf.e_2.c(AnnotationMaps.mapOf(ProtoTag.class,
                com.onesignal.c7_2.a(AnnotationMaps.mapOf(ProtoTag.class,
                com.onesignal.c7_2.a(AnnotationMaps.mapOf(ProtoTag.class, new ProtoTagImpl(1, encoding)), 2, encoding)), 3, encoding)));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        TokenInfo token = (TokenInfo) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
