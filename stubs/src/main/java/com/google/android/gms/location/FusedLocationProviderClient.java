/*
 * Stand-in for Google Play services' fused location client (play-services-location, served by
 * no registry here). It answers from Android's own LocationManager: the current location is the
 * freshest last known fix among the providers the priority allows (GPS for high accuracy, then
 * network, then passive). No fix gives a task completed with null; a cancelled token gives a
 * cancelled task; a missing location permission fails the task with a SecurityException.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
            TaskCompletionSource<Location> cancelled = new TaskCompletionSource<>();
            cancelled.trySetException(new com.google.android.gms.common.api.ApiException(
                    new com.google.android.gms.common.api.Status(16, "Location request cancelled")));
            return cancelled.getTask();
        }
        try {
            // Only a cached fix is read here, while the Play services client may compute a fresh
            // location for the request.
            return Tasks.forResult(bestLastKnown(priority));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(bestLastKnown(Priority.PRIORITY_HIGH_ACCURACY));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    private Location bestLastKnown(int priority) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        List<String> providers = new ArrayList<>();
        if (priority == Priority.PRIORITY_HIGH_ACCURACY) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (priority != Priority.PRIORITY_PASSIVE) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        providers.add(LocationManager.PASSIVE_PROVIDER);
        Location best = null;
        for (String provider : providers) {
            if (!manager.getAllProviders().contains(provider)) {
                continue;
            }
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        return best;
    }
}
