// Stands in for the AMap location SDK's AMapLocation: a fix (latitude, longitude) or an error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** No fix could be had (no provider, no permission, nothing known yet). */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;
    private final int errorCode;

    public AMapLocation(Location fix) {
        super(fix);
        errorCode = LOCATION_SUCCESS;
    }

    public AMapLocation(int errorCode) {
        super("");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
