/*
 * Converts camera image proxies into bitmaps by pixel format and maps video codec modes to MIME
 * types. It also maps small codes to state names and wraps a few string and composer steps.
 * toBitmap picks its conversion path from the format and throws for formats it does not handle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.camera.core.ImageProcessingUtil;
import androidx.compose.ui.platform.b5_2;

import f2.l3_2;
import f2.n2_2;

import java.nio.Buffer;

import l3.g_2$a_2$g;

public final class MediaUtils {

    /**
     * Format 1 (RGBA_8888) copies plane 0 into a new ARGB_8888 bitmap, and 35 (YUV_420_888) is
     * converted by ImageProcessingUtil.c. Format 256 (JPEG) is decoded from its bytes. Any other
     * format throws IllegalArgumentException naming it.
     */
    public static Bitmap toBitmap(androidx.camera.core.d_2 imageProxy) {
        Bitmap decodeByteArray;
        int i = imageProxy.getFormat();
        if (i != 1) {
            if (i == 35) {
                decodeByteArray = ImageProcessingUtil.c(imageProxy);
            } else if (i != 256) {
                StringBuilder sb = new StringBuilder();
                sb.append("Incorrect image format of the input image proxy: ");
                sb.append(imageProxy.getFormat());
                sb.append(", only ImageFormat.YUV_420_888 and PixelFormat.RGBA_8888 are supported");
                throw new IllegalArgumentException(sb.toString());
            } else {
                // JPEG: decode the encoded bytes of the image
                byte[] bytes = o0.b_2.a(imageProxy);
                decodeByteArray = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);
                if (decodeByteArray == null) {
                    // BitmapFactory returns null when the bytes cannot be decoded, and that case
                    // is reported as UnsupportedOperationException.
                    throw new UnsupportedOperationException("Decode jpeg byte array failed");
                }
            }
        } else {
            Bitmap bitmap = Bitmap.createBitmap(imageProxy.getWidth(), imageProxy.getHeight(), Bitmap.Config.ARGB_8888);
            ((Buffer) imageProxy.j()[0].c()).rewind();
            // The plane buffer is rewound just before this call, so the copy starts at position 0
            // even if an earlier read advanced it.
            ImageProcessingUtil.f(bitmap, imageProxy.j()[0].c(), imageProxy.j()[0].d());
            decodeByteArray = bitmap;
        }
        return decodeByteArray;
    }

    /**
     * Modes 1 to 8 map to codec MIME types, e.g. 2 gives "video/avc". Mode 4 matches no branch and
     * keeps the initial "video/x-vnd.on2.vp8". Any mode outside 1 to 8 returns "video/none".
     */
    public static String videoMimeType(int mode) {
        String str = "video/x-vnd.on2.vp8";
        if (mode == 1) {
            str = "video/3gpp";
        } else if (mode == 2) {
            str = "video/avc";
        } else if (mode == 3) {
            str = "video/mp4v-es";
        } else if (mode != 4) {
            if (mode == 5) {
                str = "video/hevc";
            } else if (mode == 6) {
                str = "video/x-vnd.on2.vp9";
            } else if (mode == 7) {
                str = "video/dolby-vision";
            } else if (mode != 8) {
                return "video/none";
            } else {
                str = "video/av01";
            }
        }
        return str;
    }

    /**
     * Applies value through setter with l3_2.a, calls composer.h, then wraps updaterComposer in a
     * new n2_2 for the caller.
     */
    public static n2_2 composeNode(f2.j_2 composer, b5_2 value, g_2$a_2$g setter, f2.j_2 updaterComposer) {
        l3_2.a(composer, value, setter);
        composer.h();
        return new n2_2<>(updaterComposer);
    }

    /**
     * Appends the Uri's string form, or "null" when uri is null.
     */
    public static String appendUri(String folderName, Uri uri) {
        StringBuilder stringBuilder = new StringBuilder(folderName);
        stringBuilder.append(uri);
        return stringBuilder.toString();
    }

    public static StringBuilder startBuilder(String text) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(text);
        return stringBuilder;
    }

    /**
     * 1 to 3 give CONFIGURED, STARTED and RELEASED; other values give "null".
     */
    public static String stateName(int value) {
        if (value == 1) return "CONFIGURED";
        if (value == 2) return "STARTED";
        if (value == 3) return "RELEASED";
        return "null";
    }

}
