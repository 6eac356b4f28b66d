// Stand-in for the AMap search SDK's DistrictSearch (com.amap.api.services.district), written from the app's callers.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;

/**
 * Looks up districts in the stand-in's table (PlaceTable) by name (with or without the last 市/区),
 * adcode or citycode (a citycode names the city). The answer reaches the listener on the main thread,
 * with code 1000 (and an empty list when nothing matches).
 */
public class DistrictSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        final OnDistrictSearchListener to = listener;
        final DistrictSearchQuery asked = query;
        ArrayList<DistrictItem> found = new ArrayList<>();
        String keywords = asked.getKeywords() == null ? "" : asked.getKeywords().trim();
        for (PlaceTable.District d : PlaceTable.DISTRICTS) {
            if (matches(d, keywords)) {
                found.add(new DistrictItem(d.name, d.adCode, new LatLonPoint(d.lat, d.lng),
                        asked.isShowBoundary() ? new String[]{d.boundary()} : new String[0]));
            }
        }
        final DistrictResult result = new DistrictResult(found,
                new AMapException("success", AMapException.CODE_AMAP_SUCCESS));
        main.post(() -> {
            if (to != null) to.onDistrictSearched(result);
        });
    }

    private static boolean matches(PlaceTable.District d, String keywords) {
        if (keywords.isEmpty()) return false;
        String shortName = d.name.length() > 2 && (d.name.endsWith("市") || d.name.endsWith("区"))
                ? d.name.substring(0, d.name.length() - 1) : d.name;
        return keywords.equals(d.name) || keywords.equals(shortName) || keywords.equals(d.adCode)
                || ("city".equals(d.level) && keywords.equals(d.cityCode));
    }

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }
}
