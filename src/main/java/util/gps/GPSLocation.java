/*
 * One process-wide listener on the system LocationManager that passes each location fix on to the
 * registered LocationChangeListeners. getInstance builds the single instance from the first
 * caller's context, converted to the application context, and ignores the contexts of later
 * callers. Choose the provider with useGPS or useNetWork before startListener, which asks for
 * updates at most every 5 seconds and every 10 meters. The network provider is used until useGPS
 * is called.
 */
package util.gps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 用系统 LocationManager 定位（GPS 或网络），位置变化时通知所有监听者
 */
public class GPSLocation implements LocationListener {

    private static final long MIN_TIME = 5000;   //最短更新间隔，毫秒
    private static final float MIN_DISTANCE = 10; //最短更新距离，米

    private static GPSLocation instance;

    private final Context context;
    private final LocationManager locationManager;
    private final List<LocationChangeListener> listeners = new ArrayList<>();
    private String provider = LocationManager.NETWORK_PROVIDER;

    private GPSLocation(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static GPSLocation getInstance(Context context) {
        if (instance == null) {
            instance = new GPSLocation(context);
        }
        return instance;
    }

    public void useGPS() {
        provider = LocationManager.GPS_PROVIDER;
    }

    public void useNetWork() {
        provider = LocationManager.NETWORK_PROVIDER;
    }

    public void addChangeListener(LocationChangeListener listener) {
        listeners.add(listener);
    }

    public void removeAllChangeListener() {
        listeners.clear();
    }

    /**
     * 开始监听；没有定位权限时不监听
     */
    public void startListener() {
        // Either the fine or the coarse permission is enough. With neither, no request is made and
        // the listeners never hear anything.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Removing first leaves the listener registered only with the provider chosen now, for
        // example after switching with useGPS.
        locationManager.removeUpdates(this);
        locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // The loop runs over a copy, so a listener may add listeners or clear them from inside
        // onChange without a ConcurrentModificationException.
        for (LocationChangeListener listener : new ArrayList<>(listeners)) {
            listener.onChange(location);
        }
    }

    /**
     * Status and enable or disable callbacks are ignored; only location fixes are passed on.
     */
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
