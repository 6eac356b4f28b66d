// Stand-in for the AMap search SDK's DistrictResult (com.amap.api.services.district), written from the app's callers.
package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

/** The districts found for a query, with the outcome (code 1000: success). */
public class DistrictResult {
    private final ArrayList<DistrictItem> district;
    private final AMapException exception;

    DistrictResult(ArrayList<DistrictItem> district, AMapException exception) {
        this.district = district;
        this.exception = exception;
    }

    public ArrayList<DistrictItem> getDistrict() {
        return district;
    }

    public AMapException getAMapException() {
        return exception;
    }
}
