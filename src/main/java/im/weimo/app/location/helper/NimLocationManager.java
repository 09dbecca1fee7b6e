/*
 * Acts as the location client's listener and forwards only successful fixes to the
 * NimLocationListener given at construction. Null locations and fixes whose error code is not
 * LOCATION_SUCCESS are dropped.
 */
package im.weimo.app.location.helper;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/** Hands the location client's good fixes on to a listener. */
public class NimLocationManager implements AMapLocationListener {
    private final NimLocationListener listener;

    public interface NimLocationListener {
        void onLocationChanged(AMapLocation location);
    }

    public NimLocationManager(Context context, NimLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) listener.onLocationChanged(location);
    }
}
