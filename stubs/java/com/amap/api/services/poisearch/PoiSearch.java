// Stand-in for the AMap search SDK's PoiSearch (com.amap.api.services.poisearch), written from the app's callers.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keyword search for places, over the stand-in's place table (PlaceTable): places whose name or
 * address holds the keyword, in the query's city (any city when it has none); the page asked for
 * (numbered from 0). The answer reaches the listener on the main thread with code 1000.
 */
public class PoiSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query asked = query;
        final OnPoiSearchListener to = listener;
        List<PoiItem> found = new ArrayList<>();
        Set<String> otherCities = new LinkedHashSet<>();
        String keyword = asked.getQueryString() == null ? "" : asked.getQueryString().trim();
        for (PlaceTable.Place place : PlaceTable.PLACES) {
            if (keyword.isEmpty() || !(place.name.contains(keyword) || place.address.contains(keyword))) continue;
            String city = asked.getCity();
            if (city == null || city.isEmpty() || PlaceTable.isCity(city, place.city, place.cityCode)) {
                found.add(new PoiItem(place));
            } else {
                otherCities.add(place.city);
            }
        }
        int from = Math.min(found.size(), asked.getPageNum() * asked.getPageSize());
        int to2 = Math.min(found.size(), from + asked.getPageSize());
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, to2));
        int pageCount = (found.size() + asked.getPageSize() - 1) / asked.getPageSize();
        List<String> suggestions = found.isEmpty() ? new ArrayList<>(otherCities) : new ArrayList<>();
        final PoiResult result = new PoiResult(asked, page, pageCount, suggestions);
        // This stub always reports code 1000, with an empty page when nothing matches. The SDK,
        // unlike this stub, reports failures such as network errors with other codes.
        main.post(() -> {
            if (to != null) to.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** A keyword, a place type (the stand-in does not filter by it) and a city name or code; paged. */
    public static class Query {
        private final String query;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.city = city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }
}
