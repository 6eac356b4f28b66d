// Stand-in for the AMap search SDK's GeocodeSearch (com.amap.api.services.geocoder), written from the app's callers.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Names a point, over the stand-in's place table (PlaceTable): the address is that of the nearest
 * place; the places are those within the query's radius, nearest first (the nearest place alone when
 * none is). The answer reaches the listener on the main thread with code 1000.
 */
public class GeocodeSearch {
    /** Coordinates of AMap (GCJ-02). */
    public static final String AMAP = "autonavi";

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The real search asks AMap's service and may answer with a code other than 1000. This one
     * always reports success, answering only from the fixed place table.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        final OnGeocodeSearchListener to = listener;
        final double lat = query.getPoint().getLatitude();
        final double lng = query.getPoint().getLongitude();
        List<PlaceTable.Place> byDistance = new ArrayList<>(PlaceTable.PLACES);
        Collections.sort(byDistance, (a, b) -> Double.compare(
                PlaceTable.distance(lat, lng, a.lat, a.lng), PlaceTable.distance(lat, lng, b.lat, b.lng)));
        PlaceTable.Place nearest = byDistance.get(0);
        List<PoiItem> pois = new ArrayList<>();
        for (PlaceTable.Place place : byDistance) {
            if (PlaceTable.distance(lat, lng, place.lat, place.lng) <= query.getRadius()) pois.add(new PoiItem(place));
        }
        if (pois.isEmpty()) pois.add(new PoiItem(nearest));
        String formatAddress = nearest.province.equals(nearest.city)
                ? nearest.city + nearest.district + nearest.address
                : nearest.province + nearest.city + nearest.district + nearest.address;
        RegeocodeAddress address = new RegeocodeAddress(formatAddress, nearest.province, nearest.city,
                nearest.district, nearest.cityCode, nearest.adCode, pois);
        final RegeocodeResult result = new RegeocodeResult(address);
        main.post(() -> {
            if (to != null) to.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
