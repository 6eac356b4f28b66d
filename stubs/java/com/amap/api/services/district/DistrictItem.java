// Stand-in for the AMap search SDK's DistrictItem (com.amap.api.services.district), written from the app's callers.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

/** A district found: name, adcode, centre, boundaries (if asked for). */
public class DistrictItem {
    private final String name;
    private final String adcode;
    private final LatLonPoint center;
    private final String[] boundaries;

    DistrictItem(String name, String adcode, LatLonPoint center, String[] boundaries) {
        this.name = name;
        this.adcode = adcode;
        this.center = center;
        this.boundaries = boundaries;
    }

    public String getName() {
        return name;
    }

    public String getAdcode() {
        return adcode;
    }

    public LatLonPoint getCenter() {
        return center;
    }

    /** Each boundary ring as "lng,lat" points joined by ';'; empty when boundaries were not asked for. */
    public String[] districtBoundary() {
        return boundaries;
    }
}
