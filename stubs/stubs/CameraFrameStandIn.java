/*
 * Unlike a real camera, this one sees only the file that rider.camera.frame names and no sensor
 * output, and the scanner that replaces ML Kit's answers with ZXing; when that property names no
 * existing file, no analysis frame is sent and every still capture fails.
 */
package stubs;

import android.Manifest;
import android.app.ActivityThread;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import android.net.Uri;

import androidx.camera.core.CameraIdentifier;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ExposureState;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.camera.core.concurrent.CameraCoordinator;
import androidx.camera.core.impl.AttachedSurfaceInfo;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.ForwardingCameraControl;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.StreamSpec;
import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.utils.ExifData;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.barcode2.BarcodeAnalyzer;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.util.concurrent.ListenableFuture;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * STAND-IN for the camera and for ML Kit's native barcode detector, neither of which exists under
 * Robolectric. As the host's camera ({@link #cameraXConfig}, which HostParts hands to CameraX when
 * the app runs here) it gives CameraX one back camera whose frames and pictures are the image file
 * that the system property {@code rider.camera.frame} names: the screens bind their own preview,
 * analysis and capture use cases to it through CameraX; an analysis use case's analyzer gets a frame
 * every {@link #FRAME_MS} ms (a frame at a time), and a picture is handed to the capture use case's
 * image reader, so that CameraX's own pipeline writes it where ImageCapture writes its pictures.
 * The project's {@link BarcodeAnalyzer} decodes with ZXing core where ML Kit's bundled native
 * detector would. For tests it also builds that analyzer, feeds it one frame read from an image
 * file (a one-plane JPEG frame, the way CameraX delivers JPEG frames), and takes a picture into a
 * file. Results reach the analyzer's callback on the main looper (idle it in a test).
 */
public final class CameraFrameStandIn {
    private CameraFrameStandIn() {
    }

    /** How often the camera hands a frame to the analyzer of an analysis use case bound to it. */
    static final long FRAME_MS = 200;

    /** The image file the camera sees: the one the system property rider.camera.frame names. */
    static File frameFile() {
        String path = System.getProperty("rider.camera.frame");
        return path == null || !new File(path).isFile() ? null : new File(path);
    }

    /**
     * The host's camera for CameraX: one back camera seeing the frame file. The app holds the camera
     * permission, as a rider who allowed the camera has given it; ML Kit's context is set up.
     */
    public static CameraXConfig cameraXConfig(Context context) {
        ActivityThread.currentActivityThread().getInstrumentation().getUiAutomation()
                .grantRuntimePermission(context.getPackageName(), Manifest.permission.CAMERA);
        MlKitContext.initializeIfNeeded(context.getApplicationContext(), Arrays.asList(
                new CommonComponentRegistrar(), new VisionCommonRegistrar(), new BarcodeRegistrar()));
        BackCamera camera = new BackCamera();
        return new CameraXConfig.Builder()
                .setCameraFactoryProvider((c, threads, limiter, timeout, config, specs) -> new Cameras(camera))
                .setDeviceSurfaceManagerProvider((c, manager, ids) -> new Streams())
                .setUseCaseConfigFactoryProvider(c -> camera::defaults)
                .build();
    }

    /** CameraX's list of the host's cameras: the back camera alone, never two at a time. */
    static final class Cameras implements CameraFactory, CameraCoordinator {
        private final BackCamera camera;
        private int mode = CAMERA_OPERATING_MODE_UNSPECIFIED;

        Cameras(BackCamera camera) {
            this.camera = camera;
        }

        /**
         * Any id gives the back camera, unlike CameraX's Camera2 factory, which throws
         * IllegalArgumentException for an id that is not in its list of available cameras.
         */
        @Override public CameraInternal getCamera(String id) { return camera; }
        @Override public Set<String> getAvailableCameraIds() { return Collections.singleton(BackCamera.ID); }
        @Override public CameraCoordinator getCameraCoordinator() { return this; }
        @Override public Object getCameraManager() { return null; }
        @Override public Observable<List<CameraIdentifier>> getCameraPresenceSource() {
            return ConstantObservable.withValue(Collections.singletonList(CameraIdentifier.create(BackCamera.ID)));
        }
        @Override public void onCameraIdsUpdated(List<String> ids) { }
        @Override public void onCamerasUpdated(List<String> ids) { }
        @Override public List<List<CameraSelector>> getConcurrentCameraSelectors() { return Collections.emptyList(); }
        @Override public List<CameraInfo> getActiveConcurrentCameraInfos() { return Collections.emptyList(); }
        @Override public void setActiveConcurrentCameraInfos(List<CameraInfo> infos) { }
        @Override public String getPairedConcurrentCameraId(String id) { return null; }
        @Override public int getCameraOperatingMode() { return mode; }
        @Override public void setCameraOperatingMode(int mode) { this.mode = mode; }
        @Override public void addListener(ConcurrentCameraModeListener listener) { }
        @Override public void removeListener(ConcurrentCameraModeListener listener) { }
        @Override public void shutdown() { }
    }

    /** The streams the back camera gives the use cases bound together: the size each asks for first. */
    static final class Streams implements CameraDeviceSurfaceManager {
        @Override public SurfaceConfig transformSurfaceConfig(int mode, String id, int format, Size size, StreamUseCase useCase) {
            // Every stream is classed at PREVIEW size whatever size is asked for, whereas CameraX
            // picks the size class from the requested size.
            return SurfaceConfig.create(SurfaceConfig.getConfigType(format), SurfaceConfig.ConfigSize.PREVIEW);
        }

        /**
         * No check is made that the streams can run together, so no combination of use cases is
         * ever rejected as CameraX would reject an unsupported one.
         */
        @Override public SurfaceStreamSpecQueryResult getSuggestedStreamSpecs(int mode, String id, List<AttachedSurfaceInfo> attached,
                Map<UseCaseConfig<?>, List<Size>> sizes, boolean stabilization, boolean video, boolean featureCombo, boolean frameRate) {
            Map<UseCaseConfig<?>, StreamSpec> specs = new HashMap<>();
            for (Map.Entry<UseCaseConfig<?>, List<Size>> asked : sizes.entrySet()) {
                specs.put(asked.getKey(), StreamSpec.builder(asked.getValue().get(0)).build());
            }
            return new SurfaceStreamSpecQueryResult(specs, Collections.emptyMap(), 30);
        }

        @Override public void onCamerasUpdated(List<String> ids) { }
    }

    /**
     * The back camera. While use cases are bound to it, it hands the frame file to the analyzer of
     * each analysis use case (the next frame once the analyzer has closed the last one); a still
     * capture takes the frame file as the picture, into the capture use case's image reader.
     */
    static final class BackCamera implements CameraInternal {
        static final String ID = "0";
        private static final List<Size> SIZES = Arrays.asList(new Size(1440, 1080), new Size(640, 480));
        private final Set<UseCase> attached = new CopyOnWriteArraySet<>();
        private final Map<UseCase, Frame> analysed = new ConcurrentHashMap<>();
        private final List<PictureReader> readers = new CopyOnWriteArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Runnable stream = this::frame;
        private final Info info = new Info();
        private final Control control = new Control();

        /** What CameraX merges into each use case bound here; a capture's pictures go to a stand-in reader. */
        Config defaults(UseCaseConfigFactory.CaptureType type, int captureMode) {
            MutableOptionsBundle config = MutableOptionsBundle.create();
            config.insertOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, new SessionConfig.Builder().build());
            config.insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, (SessionConfig.OptionUnpacker) (size, useCase, session) -> { });
            config.insertOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, new CaptureConfig.Builder().build());
            config.insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, (CaptureConfig.OptionUnpacker) (useCase, capture) -> { });
            if (type == UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE) {
                config.insertOption(ImageCaptureConfig.OPTION_IMAGE_READER_PROXY_PROVIDER, (width, height, format, max, usage) -> {
                    PictureReader reader = new PictureReader(width, height, format, max);
                    readers.add(reader);
                    return reader;
                });
            }
            return OptionsBundle.from(config);
        }

        /**
         * Unlike CameraX, the analyzer is called directly on the main looper and not on the
         * executor the app passed to setAnalyzer, so an executor the app supplies never runs
         * analysis here.
         */
        private void frame() {
            File file = frameFile();
            for (UseCase useCase : attached) {
                Frame last = analysed.get(useCase);
                if (file != null && useCase instanceof ImageAnalysis && (last == null || last.closed)) {
                    try {
                        ImageAnalysis.Analyzer analyzer = analyzerOf((ImageAnalysis) useCase);
                        if (analyzer instanceof BarcodeAnalyzer) {
                            decodeWithZxing((BarcodeAnalyzer) analyzer);
                        }
                        if (analyzer != null) {
                            // Each frame is one JPEG plane with rotation 0, whereas an analysis
                            // use case on CameraX delivers YUV_420_888 frames by default, rotated
                            // as the sensor and display require.
                            analysed.put(useCase, feed(analyzer, file, 0));
                        }
                    } catch (IOException | ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            main.removeCallbacks(stream);
            if (!attached.isEmpty()) {
                main.postDelayed(stream, FRAME_MS);
            }
        }

        @Override public void attachUseCases(Collection<UseCase> useCases) {
            attached.addAll(useCases);
            for (UseCase useCase : useCases) {
                useCase.onCameraControlReady();
                useCase.onSessionStart();
            }
            main.removeCallbacks(stream);
            main.postDelayed(stream, FRAME_MS);
        }

        @Override public void detachUseCases(Collection<UseCase> useCases) {
            for (UseCase useCase : useCases) {
                if (attached.remove(useCase)) {
                    useCase.onSessionStop();
                }
            }
            analysed.keySet().removeAll(useCases);
        }

        /**
         * Opening and closing do nothing, and the state stays OPEN, unlike a real camera, whose
         * state moves through opening, open and closed.
         */
        @Override public void open() { }
        @Override public void close() { }
        @Override public ListenableFuture<Void> release() {
            detachUseCases(new ArrayList<>(attached));
            return Futures.immediateFuture(null);
        }
        @Override public Observable<State> getCameraState() { return ConstantObservable.withValue(State.OPEN); }
        @Override public CameraControlInternal getCameraControlInternal() { return control; }
        @Override public CameraInfoInternal getCameraInfoInternal() { return info; }
        @Override public void onUseCaseActive(UseCase useCase) { }
        @Override public void onUseCaseInactive(UseCase useCase) { }
        @Override public void onUseCaseUpdated(UseCase useCase) { }
        @Override public void onUseCaseReset(UseCase useCase) { }

        /** A still capture: each stand-in reader the capture writes to gets the frame file as its picture. */
        final class Control extends ForwardingCameraControl {
            Control() {
                // Torch, zoom, focus and exposure requests go to CameraX's empty control, which
                // completes them without any effect, so a screen's torch button or zoom changes
                // nothing here.
                super(CameraControlInternal.DEFAULT_EMPTY_INSTANCE);
            }

            /**
             * Capture mode and flash mode are ignored; each request takes the frame file as it is,
             * and a missing file fails the whole batch with ERROR_CAPTURE_FAILED.
             */
            @Override public ListenableFuture<List<Void>> submitStillCaptureRequests(List<CaptureConfig> captures, int mode, int flash) {
                File file = frameFile();
                if (file == null) {
                    return Futures.immediateFailedFuture(new ImageCaptureException(ImageCapture.ERROR_CAPTURE_FAILED, "no frame file", null));
                }
                List<Void> taken = new ArrayList<>();
                try {
                    for (CaptureConfig capture : captures) {
                        for (DeferrableSurface surface : capture.getSurfaces()) {
                            for (PictureReader reader : readers) {
                                if (surfaceOf(surface) == reader.surface) {
                                    reader.take(file);
                                }
                            }
                        }
                        taken.add(null);
                    }
                } catch (IOException e) {
                    return Futures.immediateFailedFuture(new ImageCaptureException(ImageCapture.ERROR_CAPTURE_FAILED, e.getMessage(), e));
                }
                return Futures.immediateFuture(taken);
            }
        }

        private Surface surfaceOf(DeferrableSurface surface) {
            try {
                return surface.getSurface().isDone() ? surface.getSurface().get() : null;
            } catch (Exception notProvided) {
                return null;
            }
        }

        /** What CameraX reads of the back camera: upright sensor, a flash unit, JPEG and YUV streams. */
        final class Info implements CameraInfoInternal {
            @Override public String getCameraId() { return ID; }
            @Override public int getLensFacing() { return CameraSelector.LENS_FACING_BACK; }
            /**
             * The sensor rotation is always 0, so CameraX applies no sensor-based rotation to
             * frames or pictures.
             */
            @Override public int getSensorRotationDegrees() { return 0; }
            @Override public int getSensorRotationDegrees(int relativeRotation) { return 0; }
            @Override public boolean hasFlashUnit() { return true; }
            /**
             * Each call returns a new LiveData; the zoom and camera-state LiveData hold no value
             * and the exposure state is null, whereas CameraX's own camera info supplies values
             * for all of these.
             */
            @Override public LiveData<Integer> getTorchState() { return new MutableLiveData<>(TorchState.OFF); }
            @Override public LiveData<ZoomState> getZoomState() { return new MutableLiveData<>(); }
            @Override public ExposureState getExposureState() { return null; }
            @Override public LiveData<CameraState> getCameraState() { return new MutableLiveData<>(); }
            @Override public String getImplementationType() { return "CameraFrameStandIn"; }
            @Override public CameraSelector getCameraSelector() { return CameraSelector.DEFAULT_BACK_CAMERA; }
            @Override public Object getCameraCharacteristics() { return null; }
            @Override public Object getPhysicalCameraCharacteristics(String id) { return null; }
            @Override public void addSessionCaptureCallback(Executor executor, CameraCaptureCallback callback) { }
            @Override public void removeSessionCaptureCallback(CameraCaptureCallback callback) { }
            @Override public Quirks getCameraQuirks() { return new Quirks(Collections.emptyList()); }
            @Override public EncoderProfilesProvider getEncoderProfilesProvider() { return EncoderProfilesProvider.EMPTY; }
            @Override public Timebase getTimebase() { return Timebase.UPTIME; }
            @Override public Set<Integer> getSupportedOutputFormats() { return new HashSet<>(Arrays.asList(256, 35, 34)); }
            @Override public List<Size> getSupportedResolutions(int format) { return SIZES; }
            @Override public List<Size> getSupportedHighResolutions(int format) { return Collections.emptyList(); }
            @Override public Set<DynamicRange> getSupportedDynamicRanges() { return Collections.singleton(DynamicRange.SDR); }
            @Override public boolean isHighSpeedSupported() { return false; }
            @Override public Set<Range<Integer>> getSupportedHighSpeedFrameRateRanges() { return Collections.emptySet(); }
            @Override public Set<Range<Integer>> getSupportedHighSpeedFrameRateRangesFor(Size size) { return Collections.emptySet(); }
            @Override public List<Size> getSupportedHighSpeedResolutions() { return Collections.emptyList(); }
            @Override public List<Size> getSupportedHighSpeedResolutionsFor(Range<Integer> range) { return Collections.emptyList(); }
            @Override public Rect getSensorRect() { return new Rect(0, 0, SIZES.get(0).getWidth(), SIZES.get(0).getHeight()); }
            @Override public boolean isPreviewStabilizationSupported() { return false; }
            @Override public boolean isVideoStabilizationSupported() { return false; }
        }
    }

    /** The analyzer the app set on an analysis use case (CameraX keeps it in the use case's frame handler). */
    static ImageAnalysis.Analyzer analyzerOf(ImageAnalysis analysis) throws ReflectiveOperationException {
        java.lang.reflect.Field handlerField = ImageAnalysis.class.getDeclaredField("mImageAnalysisAbstractAnalyzer");
        handlerField.setAccessible(true);
        Object handler = handlerField.get(analysis);
        java.lang.reflect.Field analyzer = Class.forName("androidx.camera.core.ImageAnalysisAbstractAnalyzer").getDeclaredField("mSubscribedAnalyzer");
        analyzer.setAccessible(true);
        return handler == null ? null : (ImageAnalysis.Analyzer) analyzer.get(handler);
    }

    /** Swaps the analyzer's ML Kit scanner for ZXing's decoding, once. */
    static void decodeWithZxing(BarcodeAnalyzer analyzer) throws ReflectiveOperationException {
        if (!(analyzer.scanner instanceof ZxingScanner)) {
            java.lang.reflect.Field scanner = BarcodeAnalyzer.class.getField("scanner");
            scanner.setAccessible(true);
            scanner.set(analyzer, new ZxingScanner(analyzer.formats));
        }
    }

    /** The capture use case's image reader: it holds the pictures the camera takes for it, as JPEGs of its size. */
    static final class PictureReader implements ImageReaderProxy {
        final Surface surface = new Surface(new SurfaceTexture(false));
        private final int width;
        private final int height;
        private final int format;
        private final int maxImages;
        /**
         * Nothing limits this queue to maxImages; pictures wait here without bound until acquired
         * or cleared.
         */
        private final Deque<ImageProxy> pictures = new ArrayDeque<>();
        private ImageReaderProxy.OnImageAvailableListener listener;
        private Executor executor;

        PictureReader(int width, int height, int format, int maxImages) {
            this.width = width;
            this.height = height;
            this.format = format;
            this.maxImages = maxImages;
        }

        /** The frame file, filling this reader's size, as a picture. */
        void take(File file) throws IOException {
            byte[] bytes = Files.readAllBytes(file.toPath());
            Bitmap frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            float scale = Math.max((float) width / frame.getWidth(), (float) height / frame.getHeight());
            Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Matrix fill = new Matrix();
            fill.setScale(scale, scale);
            fill.postTranslate((width - frame.getWidth() * scale) / 2, (height - frame.getHeight() * scale) / 2);
            new Canvas(picture).drawBitmap(frame, fill, null);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            synchronized (this) {
                pictures.add(new Frame(jpeg.toByteArray(), 0));
            }
            ImageReaderProxy.OnImageAvailableListener heard = listener;
            if (heard != null) {
                executor.execute(() -> heard.onImageAvailable(this));
            }
        }

        @Override public synchronized ImageProxy acquireLatestImage() {
            while (pictures.size() > 1) {
                pictures.removeFirst().close();
            }
            return pictures.pollFirst();
        }
        @Override public synchronized ImageProxy acquireNextImage() { return pictures.pollFirst(); }
        /**
         * Waiting pictures are dropped without being closed, and the reader stays usable
         * afterwards.
         */
        @Override public synchronized void close() { pictures.clear(); }
        @Override public int getHeight() { return height; }
        @Override public int getWidth() { return width; }
        @Override public int getImageFormat() { return format; }
        @Override public int getMaxImages() { return maxImages; }
        @Override public Surface getSurface() { return surface; }
        @Override public void setOnImageAvailableListener(ImageReaderProxy.OnImageAvailableListener listener, Executor executor) {
            this.listener = listener;
            this.executor = executor;
        }
        @Override public void clearOnImageAvailableListener() { listener = null; }
    }

    /** The project's analyzer, with ZXing in place of ML Kit's native detector. */
    public static BarcodeAnalyzer analyzer(Context context, Function0<Boolean> isEnabled,
            Function2<String, String, Unit> onResult, boolean withExtraFormat) throws ReflectiveOperationException {
        MlKitContext.initializeIfNeeded(context.getApplicationContext(), Arrays.asList(
                new CommonComponentRegistrar(), new VisionCommonRegistrar(), new BarcodeRegistrar()));
        BarcodeAnalyzer analyzer = new BarcodeAnalyzer(isEnabled, onResult, withExtraFormat);
        decodeWithZxing(analyzer);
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
            // Row and pixel stride report 0 for the JPEG plane, which a reader of YUV planes
            // cannot use.
            @Override public int getRowStride() { return 0; }
            @Override public int getPixelStride() { return 0; }
            @Override public ByteBuffer getBuffer() { return buffer; }
        };

        private final Image image = new Image() {
            @Override public int getFormat() { return 256; }
            @Override public int getWidth() { return width; }
            @Override public int getHeight() { return height; }
            // Timestamps are always 0, so frames carry no capture time.
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Image.Plane[] getPlanes() { return new Image.Plane[]{plane}; }
            @Override public void close() { closed = true; }
        };

        @Override public void close() { closed = true; }
        @Override public Rect getCropRect() { return new Rect(0, 0, width, height); }
        /**
         * The crop rectangle cannot be changed; getCropRect always returns the whole frame.
         */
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
                // Each ML Kit format bit picks the ZXing format at that bit's position; for
                // example, 256 (bit 8) gives QR_CODE. A value with several bits set maps by its
                // lowest set bit alone.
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
            // Only input that can be turned into an InputImage is decoded; an MlImage always fails
            // the task.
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
        /**
         * Every result has value type TEXT, with no bounding box, corner points or parsed URL,
         * contact, Wi-Fi or other details, where ML Kit classifies the content and fills these in.
         */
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
        /**
         * These are the text re-encoded as UTF-8, not the bytes stored in the symbol as ML Kit
         * reports them.
         */
        @Override public byte[] getRawBytes() { return text.getBytes(java.nio.charset.StandardCharsets.UTF_8); }
        @Override public android.graphics.Point[] getCornerPoints() { return null; }
    }
}
