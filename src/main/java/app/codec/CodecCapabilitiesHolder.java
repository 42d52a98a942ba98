package app.codec;

import android.media.MediaCodecInfo;

import com.google.android.gms.internal.mlkit_vision_face_bundled.q0_2;

import j$.util.Objects;

/**
 * Fetches codec capabilities once at construction and fails with a checked exception if the mime
 * type is unsupported.
 */
public abstract class CodecCapabilitiesHolder {
    public final MediaCodecInfo.CodecCapabilities capabilities;

    public CodecCapabilitiesHolder(MediaCodecInfo mediaCodecInfo, String mimeType) throws CodecConfigException {
        try {
            this.capabilities = Objects.requireNonNull(mediaCodecInfo.getCapabilitiesForType(mimeType));
        } catch (RuntimeException e) {
            throw new CodecConfigException(q0_2.a("Unable to get CodecCapabilities for mime: ", mimeType), e);
        }
    }
}
