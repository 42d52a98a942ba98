// Stand-in for Play services' fused location provider and its settings check, a device that can't be
// had here: it takes the location requests and callbacks the app's own code registers and delivers a
// location given to it. As the app's device (HostParts) its position is the one the system property
// rider.location gives ("lat,lon"): location is on and each request gets that fix; with none set,
// location is off, as on a device without a fix: the settings check fails and no fix comes.
package stubs;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationStandIn {
    private final List<LocationCallback> callbacks = new ArrayList<>();
    private LocationRequest lastRequest;

    /** The fused client the app asks for updates; only the calls the app makes are answered. */
    public FusedLocationProviderClient client() {
        return (FusedLocationProviderClient) Proxy.newProxyInstance(
                FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "requestLocationUpdates":
                            lastRequest = (LocationRequest) args[0];
                            if (!callbacks.contains(args[1])) callbacks.add((LocationCallback) args[1]);
                            double[] position = position();
                            if (position != null) {
                                // The set position, handed to this request's callback on its looper.
                                LocationCallback callback = (LocationCallback) args[1];
                                new Handler((Looper) args[2]).post(() -> callback.onLocationResult(
                                        LocationResult.create(Collections.singletonList(fix(position[0], position[1])))));
                            }
                            return Tasks.forResult(null);
                        case "removeLocationUpdates":
                            callbacks.remove(args[0]);
                            return Tasks.forResult(null);
                        case "getLastLocation":
                            // With location off there is no last location, as on a device.
                            double[] at = position();
                            return Tasks.forResult(at != null ? fix(at[0], at[1]) : null);
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "LocationStandIn.client";
                        default:
                            throw new UnsupportedOperationException(method.getName() + " is not answered by the stand-in");
                    }
                });
    }

    /** The location settings check: satisfied while a position is set, else location is off. */
    public SettingsClient settingsClient() {
        return (SettingsClient) Proxy.newProxyInstance(
                SettingsClient.class.getClassLoader(),
                new Class<?>[]{SettingsClient.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("checkLocationSettings")) {
                        return position() != null ? Tasks.forResult(null)
                                : Tasks.forException(new ApiException(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
                    }
                    throw new UnsupportedOperationException(method.getName() + " is not answered by the stand-in");
                });
    }

    /** The position the setting rider.location gives as "lat,lon", or null when none is set. */
    private static double[] position() {
        String value = System.getProperty("rider.location");
        if (value == null || value.isBlank()) return null;
        String[] parts = value.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    /** Hands a fix at these coordinates, taken now, to every registered callback. */
    public Location deliver(double latitude, double longitude) {
        Location location = fix(latitude, longitude);
        for (LocationCallback callback : new ArrayList<>(callbacks)) {
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        }
        return location;
    }

    /** A fix at these coordinates, taken now. */
    private Location fix(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** The last request the app made, or null. */
    public LocationRequest lastRequest() {
        return lastRequest;
    }

    public int callbackCount() {
        return callbacks.size();
    }
}
