/*
 * Looks up the capabilities of one codec for one MIME type when the object is built and keeps them
 * in a public final field. A null lookup result or any runtime failure during the lookup is
 * rethrown as InvalidConfigException, and the message names the MIME type.
 */
package app.codec;

import android.media.MediaCodecInfo;

import androidx.camera.video.internal.encoder.InvalidConfigException;

import java.util.Objects;

public abstract class CodecCapabilitiesHolder {
    public final MediaCodecInfo.CodecCapabilities capabilities;

    public CodecCapabilitiesHolder(MediaCodecInfo mediaCodecInfo, String mimeType) throws InvalidConfigException {
        try {
            this.capabilities = Objects.requireNonNull(mediaCodecInfo.getCapabilitiesForType(mimeType));
        } catch (RuntimeException e) {
            throw new InvalidConfigException("Unable to get CodecCapabilities for mime: " + mimeType, e);
        }
    }
}
