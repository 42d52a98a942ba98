// Stand-in for Play services' fused location provider, a device that can't be had here: it takes
// the location requests and callbacks the app's own code registers and delivers a location given to it.
package stubs;

import android.location.Location;
import android.os.SystemClock;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationStandIn {
    private final List<LocationCallback> callbacks = new ArrayList<>();
    private LocationRequest lastRequest;
    private Location lastLocation;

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
                            return Tasks.forResult(null);
                        case "removeLocationUpdates":
                            callbacks.remove(args[0]);
                            return Tasks.forResult(null);
                        case "getLastLocation":
                            return Tasks.forResult(lastLocation);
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

    /** Hands a fix at these coordinates, taken now, to every registered callback. */
    public Location deliver(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        lastLocation = location;
        for (LocationCallback callback : new ArrayList<>(callbacks)) {
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        }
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
