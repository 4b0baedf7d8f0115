/*
 * A callback that receives each new Location GPSLocation passes on.
 */
package util.gps;

import android.location.Location;

/**
 * 位置变化回调
 */
public interface LocationChangeListener {
    void onChange(Location location);
}
