// Stand-in for Google Play services' FusedLocationProviderClient: answers from Android's
// LocationManager instead of the Google Play services app (absent here), so a Robolectric test
// sets locations through ShadowLocationManager. Updates are LocationManager updates from the
// providers that fit the request's priority, delivered on the given looper; the newest last-known
// location is delivered first, as the fused provider's first fix. Results come back as finished
// play-services Tasks.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The request's fastest interval is never read here, so LocationManager spaces updates by the
 * interval alone; the fused provider in Play services can deliver updates as often as that fastest
 * interval allows.
 */
public class FusedLocationProviderClient {

    private final Context context;

    /** The LocationManager listeners registered for each callback. */
    private final Map<LocationCallback, List<LocationListener>> registrations = new IdentityHashMap<>();

    FusedLocationProviderClient(Context context) {
        Context application = context.getApplicationContext();
        this.context = application != null ? application : context;
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(newestLastKnownLocation());
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        final Looper target = looper != null ? looper : Looper.myLooper();
        if (target == null) {
            throw new IllegalStateException("Can't request location updates on a thread without a Looper");
        }
        removeListeners(callback);
        LocationManager manager = locationManager();
        List<LocationListener> listeners = new ArrayList<>();
        try {
            for (String provider : providersFor(request.getPriority(), manager)) {
                LocationListener listener = new CallbackListener(callback);
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, target);
                listeners.add(listener);
            }
            registrations.put(callback, listeners);
            final Location first = newestLastKnownLocation();
            if (first != null) {
                new Handler(target).post(() -> {
                    if (registrations.containsKey(callback)) {
                        callback.onLocationResult(LocationResult.create(Collections.singletonList(first)));
                    }
                });
            }
        } catch (SecurityException e) {
            for (LocationListener listener : listeners) {
                manager.removeUpdates(listener);
            }
            registrations.remove(callback);
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeListeners(callback);
        return Tasks.forResult(null);
    }

    private void removeListeners(LocationCallback callback) {
        List<LocationListener> listeners = registrations.remove(callback);
        if (listeners != null) {
            LocationManager manager = locationManager();
            for (LocationListener listener : listeners) {
                manager.removeUpdates(listener);
            }
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Newest of the providers' last known locations, or null when none has one. */
    private Location newestLastKnownLocation() {
        LocationManager manager = locationManager();
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    private static List<String> providersFor(int priority, LocationManager manager) {
        List<String> wanted = new ArrayList<>();
        switch (priority) {
            case LocationRequest.PRIORITY_HIGH_ACCURACY:
            case LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY:
                wanted.add(LocationManager.GPS_PROVIDER);
                wanted.add(LocationManager.NETWORK_PROVIDER);
                break;
            case LocationRequest.PRIORITY_LOW_POWER:
                wanted.add(LocationManager.NETWORK_PROVIDER);
                break;
            default:
                wanted.add(LocationManager.PASSIVE_PROVIDER);
                break;
        }
        wanted.retainAll(manager.getAllProviders());
        return wanted;
    }

    /** Passes each LocationManager fix on to the callback as a one-location result. */
    private static final class CallbackListener implements LocationListener {

        private final LocationCallback callback;

        CallbackListener(LocationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLocationChanged(Location location) {
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
