package app.barcode2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.SystemClock;

import b0.g0_2;
import b0.h1_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;

import e0.m0_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;

import jc.dg_2;
import jc.og_2;
import jc.wg_2;

import kc.ib_2;

import nb.p_2;

import kotlin.Unit;

import oq.y_2;

import tormevan.app.ui.screens.codescan.CameraUnbindCallback;

import com.google.android.gms.tasks.Task;
import xc.f0_2;

/**
 * Feeds camera frames to the barcode scanner while isEnabled holds, and hands each frame back to
 * the camera only after the scan completes.
 */
public final class BarcodeAnalyzer implements g0_2.a_2 {
    public final Function0<Boolean> isEnabled;
    public final List<Integer> formats;
    public final BarcodeScannerImpl scanner;
    public final Function2<String, String, Unit> resultCallback;

    public BarcodeAnalyzer(Function0 isEnabled, CameraUnbindCallback resultCallback, boolean withExtraFormat) {
        this.resultCallback = resultCallback;
        this.isEnabled = isEnabled;
        // Format 256 is always scanned; 4096 is added only when withExtraFormat is set.
        List formatList = ib_2.p(new Integer[]{256});
        if (withExtraFormat) {
            formatList.add(4096);
        }
        this.formats = y_2.o0(formatList);
        // The first format and all remaining ones are combined into one bit mask
        int formatMask = ((Number) y_2.O(this.formats)).intValue();
        // Every format after the first is ORed into the mask, so with both formats the mask is 256
        // | 4096 = 4352.
        int[] otherFormats = y_2.n0((Collection) y_2.K(this.formats, 1));
        int[] otherFormatsCopy = Arrays.copyOf(otherFormats, otherFormats.length);
        if (otherFormatsCopy != null) {
            for (int i = 0; i < otherFormatsCopy.length; i++) {
                formatMask |= otherFormatsCopy[i];
            }
        }
        xg.b_2 options = new xg.b_2(formatMask);
        bh.d_2 component = (bh.d_2) vg.g_2.c().a(bh.d_2.class);
        bh.g_2 barcodeScannerImpl = (bh.g_2) component.a.e(options);
        Executor executor = (Executor) component.b.a.get();
        og_2 logger;
        synchronized (wg_2.class) {
            // Both required properties are always set here
            byte b2 = (byte) ((byte) 1 | 2);
            // b2 is always 3 here, so this throw never runs.
            if (b2 != 3) {
                StringBuilder sb = new StringBuilder();
                if ((b2 & 1) == 0) {
                    sb.append(" enableFirelog");
                }
                if ((b2 & 2) == 0) {
                    sb.append(" firelogEventType");
                }
                String missingProperties = String.valueOf(sb);
                throw new IllegalStateException("Missing required properties:".concat(missingProperties));
            }
            logger = wg_2.l(new dg_2(true != bh.a_2.c() ? "play-services-mlkit-barcode-scanning" : "barcode-scanning", true, 1));
        }
        this.scanner = new BarcodeScannerImpl(options, barcodeScannerImpl, executor, logger);
    }

    /**
     * Each frame must be closed exactly once: right away when disabled, otherwise by
     * CloseImageListener after the scan task.
     */
    @Override
    public final void a(h1_2 imageProxy) {
        ch.a_2 inputImage;
        // Disabled frames are closed right away so the camera can go on delivering new ones.
        if (!this.isEnabled.invoke().booleanValue()) {
            imageProxy.close();
            return;
        }
        Image image = imageProxy.A0();
        // A proxy with no Image is neither scanned nor closed here.
        if (image != null) {
            int rotationDegrees = imageProxy.e.e();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ch.a_2.b(rotationDegrees);
            // Only JPEG (256) and YUV_420_888 (35) frames get past this check.
            p_2.a("Only JPEG and YUV_420_888 are supported now", image.getFormat() == 256 || image.getFormat() == 35);
            Image.Plane[] planes = image.getPlanes();
            // For JPEG this is the byte count of the single plane; for YUV it starts as the size
            // of the first plane.
            int width = image.getPlanes()[0].getBuffer().limit();
            if (image.getFormat() == 256) {
                p_2.a("Only JPEG is supported now", image.getFormat() == 256);
                Image.Plane[] planes2 = image.getPlanes();
                if (planes2 == null || planes2.length != 1) {
                    throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
                }
                ByteBuffer buffer = planes2[0].getBuffer();
                ((Buffer) buffer).rewind();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                int width2 = bitmap.getWidth();
                int height = bitmap.getHeight();
                // The decoded bitmap is turned by the proxy's rotation so the scanner sees an
                // upright picture.
                if (rotationDegrees == 0) {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width2, height);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotationDegrees);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width2, height, matrix, true);
                }
                inputImage = new ch.a_2(bitmap);
            } else {
                // Each plane is rewound so the scanner reads it from the start.
                for (Image.Plane plane : planes) {
                    if (plane.getBuffer() != null) {
                        ((Buffer) plane.getBuffer()).rewind();
                    }
                }
                int width3 = image.getWidth();
                int height2 = image.getHeight();
                inputImage = new ch.a_2(image, width3, height2, rotationDegrees);
                // YUV 4:2:0 carries chroma at half the luma size, so the total is 1.5 times the
                // first plane; for example 1000 luma bytes give 1500.
                width = (width * 3) / 2;
            }
            ch.a_2.c(image.getFormat(), 5, image.getHeight(), image.getWidth(), width, rotationDegrees, elapsedRealtime);
            BarcodeScannerImpl barcodeScannerImpl = this.scanner;
            int imageWidth = inputImage.d;
            int imageHeight = inputImage.e;
            Task task = barcodeScannerImpl.b(inputImage).r(new bh.c_2(barcodeScannerImpl, imageWidth, imageHeight));
            BarcodeResultHandler resultHandler = new BarcodeResultHandler(this);
            m0_2 listener = new m0_2(10, resultHandler);
            f0_2 taskImpl = (f0_2) task;
            // Results are delivered on xc.j_2.a through BarcodeResultHandler.
            taskImpl.e(xc.j_2.a, listener);
            // The frame is closed on completion, so the proxy stays open while the scanner still
            // reads its buffers.
            taskImpl.c(new CloseImageListener(imageProxy));
        }
    }

    @Override
    public final void b() {
    }
}
