/*
 * Coroutine body that places a fare label horizontally and writes the result into the x state. It
 * derives an x position from the car length and two measured widths held in Compose int states.
 * When a vehicle is present, it pushes that position right past the progress position. All inputs
 * are captured at construction, create copies them into a new instance and ignores its argument,
 * and invokeSuspend runs once without suspending, so each launch recomputes the position from the
 * states' current values.
 */
package tormevan.app.ui.screens.home.sharing;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import tormevan.app.data.vehicle.Vehicle;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.SharingHomeViewKt$SharingHomeView$26$5$6$1", f = "SharingHomeView.kt", l = {}, m = "invokeSuspend")
public final class SharingHomeFareUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableIntState $currentFarePixelOffset$delegate;
    public final MutableIntState $currentFareRenderedWidth$delegate;
    public final MutableIntState $progressSet$delegate;
    public final int $vCarLenght;
    public final MutableIntState $vCarLenght$delegate;
    public final int $vPadding;
    public final Vehicle $vehicle;
    public final MutableIntState $xSet$delegate;

    public SharingHomeFareUpdater(int carLength, Vehicle vehicle, int padding, MutableIntState carLengthState, MutableIntState renderedWidthState, MutableIntState pixelOffsetState, MutableIntState progressState, MutableIntState xState, Continuation<? super SharingHomeFareUpdater> continuation) {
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
        // The first argument is not kept; the body reads only the captured values.
        return (Continuation<Unit>) (Continuation) new SharingHomeFareUpdater(this.$vCarLenght, this.$vehicle, this.$vPadding, this.$vCarLenght$delegate, this.$currentFareRenderedWidth$delegate, this.$currentFarePixelOffset$delegate, this.$progressSet$delegate, this.$xSet$delegate, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SharingHomeFareUpdater) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Half of the car length minus the length state plus the rendered width, with integer
        // division truncating. For example, 300, 100 and 60 give (300 - 100 + 60) / 2 = 130.
        int newX = (this.$vCarLenght - this.$vCarLenght$delegate.getIntValue() + this.$currentFareRenderedWidth$delegate.getIntValue()) / 2;
        // With a null vehicle the centred value is used as is.
        if (this.$vehicle != null) {
            // Keep the fare label clear of the progress position plus its offset.
            int offset = this.$currentFarePixelOffset$delegate.getIntValue();
            int minX = this.$progressSet$delegate.getIntValue() + offset;
            // Only a value left of the limit is moved. For example, progress 150 and offset 10
            // give minX 160, so 130 becomes padding 8 + 160 = 168, while 170 would stay unchanged.
            if (newX < minX) {
                newX = this.$vPadding + minX;
            }
        }
        // The x state is written once, with either the centred or the moved value.
        this.$xSet$delegate.setIntValue(newX);
        return Unit.INSTANCE;
    }
}
