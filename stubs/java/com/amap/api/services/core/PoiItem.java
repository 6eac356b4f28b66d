// Stand-in for the AMap search SDK's PoiItem (com.amap.api.services.core), written from the app's callers.
package com.amap.api.services.core;

/** A place found by a search: name (title), address (snippet), where it is and its district. */
public class PoiItem {
    private final PlaceTable.Place place;
    private final LatLonPoint point;

    public PoiItem(PlaceTable.Place place) {
        this.place = place;
        this.point = new LatLonPoint(place.lat, place.lng);
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return place.name;
    }

    public String getSnippet() {
        return place.address;
    }

    public String getProvinceName() {
        return place.province;
    }

    public String getCityName() {
        return place.city;
    }

    public String getAdName() {
        return place.district;
    }

    public String getCityCode() {
        return place.cityCode;
    }

    public String getAdCode() {
        return place.adCode;
    }

    @Override
    public String toString() {
        return place.name;
    }
}
