/*
 * Models one page of nearby repair points as a response envelope. A status code and message wrap a
 * DataBean that holds the paging counters and the list of points.
 */
package com.qualaria.auto.chargingPile.bean.other;

import java.util.List;

/**
 * 附近维修修理点
 */
public class NearByRepairBean {

    public int code;
    public DataBean data;
    public Object message;

    /**
     * Page wrapper whose content list holds the repair points of the current page, next to total,
     * pages, size and page counters.
     */
    public static class DataBean {

        public int total;
        public int pages;
        public int size;
        public int page;
        public boolean last;
        public boolean first;
        public List<ContentBean> content;

        public static class ContentBean {

            public int areaId;
            public int cityId;
            public int provinceId;
            public String createtime;
            public int id;
            public int status;
            public String stationAddr;
            /**
             * Coordinates are kept as strings, so callers parse them before doing any arithmetic.
             */
            public String stationLat;
            public String stationName;
            public String updatetime;
            public String stationLng;
        }
    }
}
