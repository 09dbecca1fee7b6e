// Stands in for the AMap location SDK's AMapLocationClientOption: one fix only, or fixes every two seconds.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean onceLocation;

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }
}
