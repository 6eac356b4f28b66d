/*
 * Holds one page of stations as a response. A status code and message wrap a DataBean whose
 * content list holds StationBean entries next to the paging counters.
 */
package com.qualaria.auto.chargingPile.bean.station;

import java.util.List;

public class StationDetialBean {

    public int code;
    public Object message;
    public DataBean data;

    public static class DataBean {

        public int total;
        public int pages;
        public int size;
        public int page;
        public boolean last;
        public boolean first;
        public List<StationBean> content;

    }
}
