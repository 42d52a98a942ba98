package app.data.preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Suspending writes return Unit; observe emits a new snapshot on each change.
 */
public interface PreferencesRepository {

    Flow<PreferenceValues> observe();

    /**
     * Stores a UTC reading together with the elapsed time since boot taken at the same moment.
     */
    Object calibrateUtcTime(long utcTime, long elapsedTimeMillis, Continuation<? super Unit> continuation);

    Object removeAccessToken(Continuation<? super Unit> continuation);

    /**
     * Clears the stored "never ask again" answer for the location permission (the permission
     * screens' reset; removeAccessToken drops the rider's token).
     */
    Object resetNeverAskAgainLocationPermission(Continuation<? super Unit> continuation);

    Object setNeverAskAgainLocationPermission(Continuation<? super Unit> continuation);
}
