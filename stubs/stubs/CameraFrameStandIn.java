package stubs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;

import android.net.Uri;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

import app.barcode2.BarcodeAnalyzer;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.common.internal.CommonComponentRegistrar;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.barcode.internal.BarcodeRegistrar;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * STAND-IN for the camera and for ML Kit's native barcode detector, neither of which exists under
 * Robolectric. It builds the project's own {@link BarcodeAnalyzer} (ML Kit's context initialised
 * with its public registrars), swaps the analyzer's scanner for one that decodes with ZXing core
 * where ML Kit's bundled native detector would, and feeds the analyzer one frame read from an
 * image file, handed over as a one-plane JPEG frame the way CameraX delivers JPEG frames; it also
 * takes a picture into a file, from an image file, where ImageCapture would use the device.
 * Results reach the analyzer's callback on the main looper (idle it in a test).
 */
public final class CameraFrameStandIn {
    private CameraFrameStandIn() {
    }

    /** The project's analyzer, with ZXing in place of ML Kit's native detector. */
    public static BarcodeAnalyzer analyzer(Context context, Function0<Boolean> isEnabled,
            Function2<String, String, Unit> onResult, boolean withExtraFormat) throws ReflectiveOperationException {
        MlKitContext.initializeIfNeeded(context.getApplicationContext(), Arrays.asList(
                new CommonComponentRegistrar(), new VisionCommonRegistrar(), new BarcodeRegistrar()));
        BarcodeAnalyzer analyzer = new BarcodeAnalyzer(isEnabled, onResult, withExtraFormat);
        java.lang.reflect.Field scanner = BarcodeAnalyzer.class.getField("scanner");
        scanner.setAccessible(true);
        scanner.set(analyzer, new ZxingScanner(analyzer.formats));
        return analyzer;
    }

    /** Feeds the image file's bytes to the analyzer as one JPEG frame; returns the frame. */
    public static Frame feed(ImageAnalysis.Analyzer analyzer, File imageFile, int rotationDegrees) throws IOException {
        Frame frame = new Frame(Files.readAllBytes(imageFile.toPath()), rotationDegrees);
        analyzer.analyze(frame);
        return frame;
    }

    /**
     * Takes a picture the way ImageCapture.takePicture(OutputFileOptions, executor, callback) does
     * on a device: the picture (the image file's bytes) is written to the output file and the
     * callback hears of it; a picture that can't be written reaches its onError.
     */
    public static void takePicture(File imageFile, File outputFile, ImageCapture.OnImageSavedCallback callback) {
        try {
            Files.copy(imageFile.toPath(), outputFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            callback.onError(new androidx.camera.core.ImageCaptureException(ImageCapture.ERROR_FILE_IO, e.getMessage(), e));
            return;
        }
        callback.onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(outputFile)));
    }

    /** One camera frame holding a JPEG (or any BitmapFactory-readable) file's bytes. */
    public static final class Frame implements ImageProxy {
        private final int rotationDegrees;
        private final int width;
        private final int height;
        private final ByteBuffer buffer;
        public volatile boolean closed;

        Frame(byte[] bytes, int rotationDegrees) {
            this.rotationDegrees = rotationDegrees;
            this.buffer = ByteBuffer.wrap(bytes);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            this.width = bounds.outWidth;
            this.height = bounds.outHeight;
        }

        private final Image.Plane plane = new Image.Plane() {
            @Override public int getRowStride() { return 0; }
            @Override public int getPixelStride() { return 0; }
            @Override public ByteBuffer getBuffer() { return buffer; }
        };

        private final Image image = new Image() {
            @Override public int getFormat() { return 256; }
            @Override public int getWidth() { return width; }
            @Override public int getHeight() { return height; }
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Image.Plane[] getPlanes() { return new Image.Plane[]{plane}; }
            @Override public void close() { closed = true; }
        };

        @Override public void close() { closed = true; }
        @Override public Rect getCropRect() { return new Rect(0, 0, width, height); }
        @Override public void setCropRect(Rect rect) { }
        @Override public int getFormat() { return 256; }
        @Override public int getHeight() { return height; }
        @Override public int getWidth() { return width; }
        @Override public Image getImage() { return image; }

        @Override public PlaneProxy[] getPlanes() {
            return new PlaneProxy[]{new PlaneProxy() {
                @Override public int getRowStride() { return 0; }
                @Override public int getPixelStride() { return 0; }
                @Override public ByteBuffer getBuffer() { return buffer; }
            }};
        }

        @Override public ImageInfo getImageInfo() {
            return new ImageInfo() {
                @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
                @Override public long getTimestamp() { return 0; }
                @Override public int getRotationDegrees() { return rotationDegrees; }
                @Override public void populateExifData(ExifData.Builder builder) { }
            };
        }
    }

    /** ML Kit's BarcodeScanner answered by ZXing core, for the formats the analyzer asked for. */
    static final class ZxingScanner implements BarcodeScanner {
        // ML Kit's format bits and ZXing's formats, position for position.
        private static final BarcodeFormat[] FORMATS = {BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};
        private final MultiFormatReader reader = new MultiFormatReader();

        ZxingScanner(List<Integer> formats) {
            List<BarcodeFormat> possible = new ArrayList<>();
            for (int format : formats) {
                possible.add(FORMATS[Integer.numberOfTrailingZeros(format)]);
            }
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, possible);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            reader.setHints(hints);
        }

        @Override
        public Task<List<Barcode>> process(InputImage image) {
            LuminanceSource source;
            Bitmap bitmap = image.getBitmapInternal();
            if (bitmap != null) {
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
            } else {
                // A YUV frame: its first plane is the luminance ZXing reads.
                Image.Plane luma = image.getMediaImage().getPlanes()[0];
                ByteBuffer y = luma.getBuffer();
                byte[] bytes = new byte[y.remaining()];
                y.get(bytes);
                source = new PlanarYUVLuminanceSource(bytes, luma.getRowStride(), image.getHeight(), 0, 0,
                        image.getWidth(), image.getHeight(), false);
            }
            try {
                Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                int format = 1 << Arrays.asList(FORMATS).indexOf(result.getBarcodeFormat());
                return Tasks.forResult(Collections.singletonList(new Barcode(new Source(result.getText(), format))));
            } catch (NotFoundException notFound) {
                return Tasks.forResult(Collections.<Barcode>emptyList());
            } finally {
                reader.reset();
            }
        }

        @Override public Task<List<Barcode>> process(MlImage image) {
            return Tasks.forException(new UnsupportedOperationException("MlImage is not fed by the stand-in"));
        }
        @Override public Task<List<Barcode>> process(Bitmap bitmap, int rotationDegrees) {
            return process(InputImage.fromBitmap(bitmap, rotationDegrees));
        }
        @Override public Task<List<Barcode>> process(Image image, int rotationDegrees) {
            return process(InputImage.fromMediaImage(image, rotationDegrees));
        }
        @Override public Task<List<Barcode>> process(Image image, int rotationDegrees, Matrix matrix) {
            return process(InputImage.fromMediaImage(image, rotationDegrees, matrix));
        }
        @Override public Task<List<Barcode>> process(ByteBuffer buffer, int width, int height, int rotationDegrees, int format) {
            return process(InputImage.fromByteBuffer(buffer, width, height, rotationDegrees, format));
        }
        @Override public int getDetectorType() { return TYPE_BARCODE_SCANNING; }
        @Override public Feature[] getOptionalFeatures() { return new Feature[0]; }
        @Override public void close() { }
    }

    /** What ZXing read, in the shape ML Kit's Barcode is built from. */
    static final class Source implements BarcodeSource {
        private final String text;
        private final int format;

        Source(String text, int format) {
            this.text = text;
            this.format = format;
        }

        @Override public int getFormat() { return format; }
        @Override public int getValueType() { return Barcode.TYPE_TEXT; }
        @Override public Rect getBoundingBox() { return null; }
        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.UrlBookmark getUrl() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }
        @Override public String getDisplayValue() { return text; }
        @Override public String getRawValue() { return text; }
        @Override public byte[] getRawBytes() { return text.getBytes(java.nio.charset.StandardCharsets.UTF_8); }
        @Override public android.graphics.Point[] getCornerPoints() { return null; }
    }
}
