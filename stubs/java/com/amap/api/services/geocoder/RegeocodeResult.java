// Stand-in for the AMap search SDK's RegeocodeResult (com.amap.api.services.geocoder), written from the app's callers.
package com.amap.api.services.geocoder;

/** The answer to a RegeocodeQuery. */
public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
