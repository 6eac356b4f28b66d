/*
 * Lists areas in two forms. AreasBean entries carry a parentId and level that place them in a
 * hierarchy, while HotAreasBean entries only pair an area id with a name.
 */
package com.qualaria.auto.chargingPile.bean.station;

import java.util.List;

public class GetHotCityBean {

    public static class HotAreasBean {

        public int areaId;
        public String areaName;
    }

    public static class AreasBean {

        public int id;
        public int areaId;
        public String areaName;
        public int parentId;
        public int level;
    }

    public List<AreasBean> areas;
    public List<HotAreasBean> hotAreas;
}
