package tormevan.app.ui.screens.home.sharing;

import f2.f1_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import tormevan.app.data.vehicle.Vehicle;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.SharingHomeViewKt$SharingHomeView$26$5$6$1", f = "SharingHomeView.kt", l = {}, m = "invokeSuspend")
public final class SharingHomeFareUpdater extends SuspendLambda implements Function2 {
    public final f1_2 $currentFarePixelOffset$delegate;
    public final f1_2 $currentFareRenderedWidth$delegate;
    public final f1_2 $progressSet$delegate;
    public final int $vCarLenght;
    public final f1_2 $vCarLenght$delegate;
    public final int $vPadding;
    public final Vehicle $vehicle;
    public final f1_2 $xSet$delegate;

    public SharingHomeFareUpdater(int carLength, Vehicle vehicle, int padding, f1_2 carLengthState, f1_2 renderedWidthState, f1_2 pixelOffsetState, f1_2 progressState, f1_2 xState, Continuation<? super SharingHomeFareUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.$vCarLenght = carLength;
        this.$vehicle = vehicle;
        this.$vPadding = padding;
        this.$vCarLenght$delegate = carLengthState;
        this.$currentFareRenderedWidth$delegate = renderedWidthState;
        this.$currentFarePixelOffset$delegate = pixelOffsetState;
        this.$progressSet$delegate = progressState;
        this.$xSet$delegate = xState;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each run gets a new instance holding the same captured values and state holders.
        return (Continuation<Unit>) (Continuation) new SharingHomeFareUpdater(this.$vCarLenght, this.$vehicle, this.$vPadding, this.$vCarLenght$delegate, this.$currentFareRenderedWidth$delegate, this.$currentFarePixelOffset$delegate, this.$progressSet$delegate, this.$xSet$delegate, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SharingHomeFareUpdater) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        a2.p3_2.w(obj);
        // Worked example: car length 300, measured length 200, rendered fare width 80 gives (300 -
        // 200 + 80) / 2 = 90.
        int newX = (this.$vCarLenght - this.$vCarLenght$delegate.c() + this.$currentFareRenderedWidth$delegate.c()) / 2;
        // With no vehicle the centred value is used as it is, with no minimum applied.
        if (this.$vehicle != null) {
            // Keep the fare label clear of the progress position plus its offset.
            int offset = this.$currentFarePixelOffset$delegate.c();
            int minX = this.$progressSet$delegate.c() + offset;
            // Only when the centred x would fall left of the progress mark is it moved; padding is
            // then added on top of that minimum.
            if (newX < minX) {
                newX = this.$vPadding + minX;
            }
        }
        this.$xSet$delegate.m(newX);
        return Unit.INSTANCE;
    }
}
