/*
 * Tracks the device location and a reverse-geocoded address for the single shared instance.
 * startLocationUpdates picks a provider, subscribes locationListener and seeds the cache with the
 * last known fix. Each new fix is stored and passed to reverseGeocode, which keeps the first
 * address the Geocoder returns. The getters read those two cached values, falling back to an empty
 * string or 0.0 until a fix or address exists.
 */
package final_.break_.switch_.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.lifecycle.ActivityStackManager;

import java.util.List;
import java.util.Locale;

public class LocationHelper {

    private Location lastLocation;
    /**
     * Keeps the previous address when a lookup fails or finds nothing.
     */
    private Address lastAddress;
    public LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            lastLocation = location;
            reverseGeocode(lastLocation);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    private static class SingletonHolder {
        private static final LocationHelper instance = new LocationHelper();
    }

    public static LocationHelper getInstance() {
        return SingletonHolder.instance;
    }

    private LocationHelper() {

    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public void startLocationUpdates() {

        LocationManager locationManager = (LocationManager) ActivityStackManager.getApplication()
            .getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        String provider;
        // Network is preferred when it is among the enabled providers; otherwise GPS is chosen.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            provider = LocationManager.GPS_PROVIDER;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23, coarse permission is always required, plus fine permission unless the
            // network provider was chosen; without them nothing is requested and the cached values
            // stay as they were.
            if ((ContextCompat.checkSelfPermission(ActivityStackManager.getApplication(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || LocationManager.NETWORK_PROVIDER.equals(provider))
                && (ContextCompat.checkSelfPermission(ActivityStackManager.getApplication(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)) {
                locationManager
                    .requestLocationUpdates(provider, 3000, 1, locationListener);
                // Seeds the cache at once; this can be null, which reverseGeocode ignores.
                lastLocation = locationManager.getLastKnownLocation(provider);
                reverseGeocode(lastLocation);
            }
        } else {
            locationManager.requestLocationUpdates(provider, 3000, 1,
                locationListener);
            lastLocation = locationManager.getLastKnownLocation(provider);
            reverseGeocode(lastLocation);
        }
    }

    @NonNull
    public String getAdminArea() {

        return lastAddress != null ? lastAddress.getAdminArea() : "";
    }

    @NonNull
    public String getAddressLine() {
        return lastAddress != null ? lastAddress.getAddressLine(0) : "";
    }

    @NonNull
    public Double getLongitude() {
        // Returns 0.0 until a fix exists, which cannot be told apart from a real zero coordinate.
        return lastLocation != null ? lastLocation.getLongitude() : 0.0;
    }

    @NonNull
    public Double getLatitude() {
        return lastLocation != null ? lastLocation.getLatitude() : 0.0;
    }

    @NonNull
    public String getLocality() {
        return lastAddress != null ? lastAddress.getLocality() : "";
    }

    /**
     * Asks the Geocoder for at most one address, blocking the calling thread, including inside the
     * listener callback. A null location, an exception or an empty result leaves lastAddress
     * unchanged.
     */
    private void reverseGeocode(Location location) {

        List<Address> addresses = null;
        try {
            if (location != null) {
                Geocoder geocoder = new Geocoder(ActivityStackManager.getApplication(),
                    Locale.getDefault());
                addresses =
                    geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (addresses != null && !addresses.isEmpty()) {
            lastAddress = addresses.get(0);
        }
    }
}
