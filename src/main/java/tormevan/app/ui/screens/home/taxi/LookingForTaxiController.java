/*
 * Tracks an ongoing taxi search and exposes it as a flow of LookingForTaxi states. startSearch
 * records route and planned points and then sets two state flows, a search timestamp and a seconds
 * value; stopSearch clears both flows and the route. uiState combines the two flows and emits null
 * while either is null. Otherwise it emits a state with the seconds searched so far, the seconds
 * value, and the point lists read from the controller at the moment of combining. Because the
 * lists are plain fields rather than flows, changing them alone emits nothing.
 */
package tormevan.app.ui.screens.home.taxi;

import android.os.SystemClock;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LookingForTaxiController {
    public List<LatLng> plannedPoints;
    public List<LatLng> routePoints;
    /**
     * Null means no search is running; a non-null value marks when the search began and how many
     * seconds were already counted.
     */
    public final MutableStateFlow<TaxiRideSearchTime> searchTime = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow<Integer> searchSeconds = StateFlowKt.MutableStateFlow(null);
    /**
     * Recomputed only when either flow takes a new, unequal value, so the elapsed seconds in an
     * emitted state do not advance by themselves.
     */
    public final Flow<TaxiHomeUiState.LookingForTaxi> uiState = FlowKt.combine(this.searchTime, this.searchSeconds, new UiStateCombiner(null));

    @DebugMetadata(c = "tormevan.app.ui.screens.home.taxi.LookingForTaxi$uiState$1", f = "LookingForTaxi.kt", l = {}, m = "invokeSuspend")
    final class UiStateCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
        public TaxiRideSearchTime searchTime;
        public Integer searchSeconds;

        public UiStateCombiner(Continuation<? super UiStateCombiner> continuation) {
            super(3, (Continuation) continuation);
        }

        @Override
        public final Object invoke(Object obj, Object obj2, Object obj3) {
            TaxiRideSearchTime taxiRideSearchTime = (TaxiRideSearchTime) obj;
            Integer num = (Integer) obj2;
            Continuation continuation = (Continuation) obj3;
            UiStateCombiner uiStateCombiner = new UiStateCombiner(continuation);
            uiStateCombiner.searchTime = taxiRideSearchTime;
            uiStateCombiner.searchSeconds = num;
            return uiStateCombiner.invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(obj);
            // For example, a timestamp made at 10000 ms with 5 seconds passed, combined at 25500
            // ms, gives (25500 - 10000) / 1000 = 15, plus 5 = 20 seconds.
            TaxiRideSearchTime taxiRideSearchTime = this.searchTime;
            Integer num = this.searchSeconds;
            // Both values are needed, so before the first startSearch and after stopSearch the
            // flow emits null.
            if (taxiRideSearchTime == null || num == null) {
                return null;
            }
            // Seconds searched so far: time since the search state was created plus the seconds already passed.
            return new TaxiHomeUiState.LookingForTaxi((int) ((SystemClock.elapsedRealtime() - taxiRideSearchTime.createdAtElapsedMillis) / 1000) + taxiRideSearchTime.secondsPassed, num, LookingForTaxiController.this.routePoints, LookingForTaxiController.this.plannedPoints);
        }
    }

    /**
     * The point lists are stored before either flow is set, so the combine run triggered by those
     * sets already sees them. The timestamp uses mask 2, which stamps the current elapsed time and
     * keeps i2 as seconds already passed, while i goes to the seconds flow.
     */
    public final void startSearch(int i, int i2, List<LatLng> list, List<LatLng> list2) {
        this.routePoints = list;
        this.plannedPoints = list2;
        this.searchTime.setValue(new TaxiRideSearchTime(i2, 2));
        this.searchSeconds.setValue(Integer.valueOf(i));
    }

    /**
     * Clearing either flow is enough to make uiState emit null; the route points are dropped as
     * well.
     */
    public final void stopSearch() {
        this.searchTime.setValue(null);
        this.searchSeconds.setValue(null);
        this.routePoints = null;
    }

    /**
     * Pair of a boot-relative start time from SystemClock.elapsedRealtime and a seconds count.
     * equals and hashCode use both fields, so two values made at different instants differ even
     * with the same seconds.
     */
    public static final class TaxiRideSearchTime {
        public final long createdAtElapsedMillis;
        public final int secondsPassed;

        public TaxiRideSearchTime() {
            // Mask 3 sets both bits, so the seconds become 0 and the current time is stamped.
            this(0, 3);
        }

        // Mask bit 1 defaults secondsPassed to 0; bit 2 stamps the current elapsed time, otherwise it is 0.
        public TaxiRideSearchTime(int secondsPassed, int defaultsMask) {
            // For example, mask 2 keeps the given seconds and stamps the time, mask 0 keeps the
            // seconds with a time of 0, and mask 1 gives 0 seconds and a time of 0.
            long j = (defaultsMask & 2) != 0 ? SystemClock.elapsedRealtime() : 0L;
            int seconds = (defaultsMask & 1) != 0 ? 0 : secondsPassed;
            this.secondsPassed = seconds;
            this.createdAtElapsedMillis = j;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TaxiRideSearchTime)) {
                return false;
            }
            TaxiRideSearchTime taxiRideSearchTime = (TaxiRideSearchTime) obj;
            return this.secondsPassed == taxiRideSearchTime.secondsPassed && this.createdAtElapsedMillis == taxiRideSearchTime.createdAtElapsedMillis;
        }

        @Override
        public final int hashCode() {
            int i = this.secondsPassed * 31;
            long j = this.createdAtElapsedMillis;
            // Folds the 64-bit time into an int by xoring its high and low halves, as
            // Long.hashCode does, and adds it to 31 times the seconds.
            return i + ((int) (j ^ (j >>> 32)));
        }

        @Override
        public final String toString() {
            return "TaxiRideSearchTime(secondsPassed=" + this.secondsPassed + ", elapsedMillisSinceBootWhenCreated=" + this.createdAtElapsedMillis + ")";
        }
    }
}
