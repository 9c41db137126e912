/*
 * Reports whether location can be used, through the LocationManager obtained from the context's
 * "location" system service. test() returns true at once when gps or network is among the enabled
 * providers. Otherwise it requests gps updates with a listener that unregisters itself on its
 * first callback of any kind, and it still returns true. Callers need fine or coarse location
 * permission.
 */
package com.umeng.pro;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.RequiresPermission;

import java.util.List;

class LocationProviderChecker implements LocationChecker {
    private LocationManager locationManager;

    /** Stops listening as soon as any location callback arrives. */
    private static class LocationStopListener implements LocationListener {
        /**
         * The same manager the updates were requested on, so removeUpdates cancels that
         * registration.
         */
        private LocationManager locationManager;

        public LocationStopListener(LocationManager locationManager2) {
            this.locationManager = locationManager2;
        }

        @Override
        public void onLocationChanged(Location location) {
            // Whichever callback arrives first removes the registration, so the request lasts
            // until at most one event.
            this.locationManager.removeUpdates(this);
        }

        @Override
        public void onProviderDisabled(String provider) {
            this.locationManager.removeUpdates(this);
        }

        @Override
        public void onProviderEnabled(String provider) {
            this.locationManager.removeUpdates(this);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            this.locationManager.removeUpdates(this);
        }
    }

    LocationProviderChecker(Context context) {
        this.locationManager = (LocationManager) context.getSystemService("location");
    }

    @Override
    @RequiresPermission(anyOf = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    public boolean test() throws Throwable {
        // getProviders(true) returns only the providers that are currently enabled.
        List<String> providerList = this.locationManager.getProviders(true);
        if (providerList.contains("gps")) {
            return true;
        }
        if (providerList.contains("network")) {
            return true;
        }
        LocationManager locationManager2 = this.locationManager;
        // Zero minimum time and distance let the first fix fire at once. This listener overload
        // without a Looper must be called on a thread that has one, and the failure would
        // propagate out of test().
        locationManager2.requestLocationUpdates("gps", 0L, 0.0F, new LocationStopListener(locationManager2));
        return true;
    }
}
