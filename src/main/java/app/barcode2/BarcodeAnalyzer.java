/*
 * Feeds CameraX analysis frames to an ML Kit barcode scanner whose accepted formats are fixed at
 * construction. For each frame, analyze first asks isEnabled, then builds an InputImage. A
 * 256-format frame is copied into a Bitmap and rotated up front, while a YUV frame is handed to ML
 * Kit together with its rotation. The scan result goes to a BarcodeResultHandler on the main
 * thread. A scanned frame stays open until its task completes and is then closed by
 * CloseImageListener; a skipped frame is closed at once.
 */
package app.barcode2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import com.google.android.gms.tasks.Task;

public final class BarcodeAnalyzer implements ImageAnalysis.Analyzer {
    /**
     * Asked once per frame; false makes analyze close the frame without scanning it.
     */
    public final Function0<Boolean> isEnabled;
    /**
     * Immutable list of format constants: 256 always comes first, followed by 4096 when
     * withExtraFormat is true. The constructor ORs them into the scanner's mask.
     */
    public final List<Integer> formats;
    public final BarcodeScanner scanner;
    /**
     * Callback taking two Strings. It is kept on the analyzer, and the whole analyzer is passed to
     * each BarcodeResultHandler.
     */
    public final Function2<String, String, Unit> resultCallback;

    public BarcodeAnalyzer(Function0 isEnabled, Function2 resultCallback, boolean withExtraFormat) {
        this.resultCallback = resultCallback;
        this.isEnabled = isEnabled;
        // The list always starts with 256, so first() below never fails on an empty list.
        List formatList = CollectionsKt.mutableListOf(new Integer[]{256});
        if (withExtraFormat) {
            formatList.add(4096);
        }
        this.formats = CollectionsKt.toList(formatList);
        // The first format and all remaining ones are combined into one bit mask
        int formatMask = ((Number) CollectionsKt.first(this.formats)).intValue();
        // Example: with the extra format, first gives 256, drop(1) gives [4096], and the loop
        // yields 256 | 4096 = 4352. Without it, the array is empty, the loop body never runs and
        // the mask stays 256.
        int[] otherFormats = CollectionsKt.toIntArray((Collection) CollectionsKt.drop(this.formats, 1));
        int[] otherFormatsCopy = Arrays.copyOf(otherFormats, otherFormats.length);
        if (otherFormatsCopy != null) {
            for (int i = 0; i < otherFormatsCopy.length; i++) {
                formatMask |= otherFormatsCopy[i];
            }
        }
        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder().setBarcodeFormats(formatMask).build();
        // One scanner client is created per analyzer and reused for every frame.
        this.scanner = BarcodeScanning.getClient(options);
    }

    @Override
    public final void analyze(ImageProxy imageProxy) {
        InputImage inputImage;
        // A disabled frame is closed before returning, because CameraX delivers no further frames
        // to the analyzer until the current ImageProxy is closed.
        if (!this.isEnabled.invoke().booleanValue()) {
            imageProxy.close();
            return;
        }
        Image image = imageProxy.getImage();
        // A proxy with no Image is not scanned and is closed right away.
        if (image != null) {
            int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
            // Any other image format makes checkArgument throw IllegalArgumentException before any
            // buffer is read.
            Preconditions.checkArgument(image.getFormat() == 256 || image.getFormat() == 35, "Only JPEG and YUV_420_888 are supported now");
            Image.Plane[] planes = image.getPlanes();
            int width = image.getPlanes()[0].getBuffer().limit();
            if (image.getFormat() == 256) {
                Preconditions.checkArgument(image.getFormat() == 256, "Only JPEG is supported now");
                Image.Plane[] planes2 = image.getPlanes();
                if (planes2 == null || planes2.length != 1) {
                    throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
                }
                ByteBuffer buffer = planes2[0].getBuffer();
                ((Buffer) buffer).rewind();
                // After the rewind, remaining() equals the limit, so the array holds the whole
                // encoded frame even if the buffer was read before.
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                int width2 = bitmap.getWidth();
                int height = bitmap.getHeight();
                // The rotation is baked into the pixels here: for 90 degrees a 640x480 bitmap
                // becomes 480x640, which is why fromBitmap below gets rotation 0. With 0 degrees
                // the bitmap goes through createBitmap at full size with no matrix.
                if (rotationDegrees == 0) {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width2, height);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotationDegrees);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width2, height, matrix, true);
                }
                inputImage = InputImage.fromBitmap(bitmap, 0);
            } else {
                // Each plane's buffer is rewound so it is read from the start. fromMediaImage then
                // gets the rotation and applies it itself.
                for (Image.Plane plane : planes) {
                    if (plane.getBuffer() != null) {
                        ((Buffer) plane.getBuffer()).rewind();
                    }
                }
                inputImage = InputImage.fromMediaImage(image, rotationDegrees);
                width = (width * 3) / 2;
            }
            BarcodeScanner barcodeScannerImpl = this.scanner;
            // process runs asynchronously. The proxy must stay open until it ends, because the YUV
            // InputImage still refers to the frame's Image.
            Task task = barcodeScannerImpl.process(inputImage);
            BarcodeResultHandler resultHandler = new BarcodeResultHandler(this);
            Task taskImpl = task;
            // Results are delivered on the main thread through BarcodeResultHandler.
            taskImpl.addOnSuccessListener(TaskExecutors.MAIN_THREAD, resultHandler);
            // The complete listener fires on success and on failure alike, so the proxy is closed
            // once, whatever the scan outcome.
            taskImpl.addOnCompleteListener(new CloseImageListener(imageProxy));
        } else {
            imageProxy.close();
        }
    }
}
