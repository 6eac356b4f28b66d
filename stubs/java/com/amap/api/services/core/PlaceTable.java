// Stand-in data for the AMap search SDK (com.amap.api.services): the small table of districts and
// places that the stand-in PoiSearch, GeocodeSearch, DistrictSearch and RouteSearch answer from.
package com.amap.api.services.core;

import java.util.Arrays;
import java.util.List;

/** Districts (cities and their districts) and places, in AMap (GCJ-02) coordinates. */
public final class PlaceTable {
    private PlaceTable() {
    }

    public static final class District {
        public final String name;
        public final String level;
        public final String province;
        public final String cityCode;
        public final String adCode;
        public final double lat;
        public final double lng;
        /** Half the height and width of its (box) boundary, in degrees. */
        public final double halfLat;
        public final double halfLng;

        District(String name, String level, String province, String cityCode, String adCode,
                 double lat, double lng, double halfLat, double halfLng) {
            this.name = name;
            this.level = level;
            this.province = province;
            this.cityCode = cityCode;
            this.adCode = adCode;
            this.lat = lat;
            this.lng = lng;
            this.halfLat = halfLat;
            this.halfLng = halfLng;
        }

        /** The boundary as AMap gives it: "lng,lat" points joined by ';' (here the corners of a box). */
        public String boundary() {
            // The boundary is always the four corners of a box around the centre, while the AMap
            // district search returns the district's actual outline, usually with many more
            // points.
            return (lng - halfLng) + "," + (lat - halfLat) + ";" + (lng + halfLng) + "," + (lat - halfLat) + ";"
                    + (lng + halfLng) + "," + (lat + halfLat) + ";" + (lng - halfLng) + "," + (lat + halfLat);
        }
    }

    public static final class Place {
        public final String id;
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final String cityCode;
        public final String adCode;
        public final double lat;
        public final double lng;

        Place(String id, String name, String address, String province, String city, String district,
              String cityCode, String adCode, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
            this.cityCode = cityCode;
            this.adCode = adCode;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /**
     * The stub searches can only find these sixteen districts; the AMap search service answers for
     * districts across the whole country.
     */
    public static final List<District> DISTRICTS = Arrays.asList(
            new District("深圳市", "city", "广东省", "0755", "440300", 22.543099, 114.057868, 0.30, 0.45),
            new District("福田区", "district", "广东省", "0755", "440304", 22.5211, 114.0550, 0.04, 0.06),
            new District("南山区", "district", "广东省", "0755", "440305", 22.5333, 113.9304, 0.06, 0.06),
            new District("罗湖区", "district", "广东省", "0755", "440303", 22.5482, 114.1315, 0.04, 0.06),
            new District("广州市", "city", "广东省", "020", "440100", 23.129110, 113.264385, 0.45, 0.45),
            new District("天河区", "district", "广东省", "020", "440106", 23.1247, 113.3612, 0.05, 0.07),
            new District("杭州市", "city", "浙江省", "0571", "330100", 30.274084, 120.15507, 0.45, 0.70),
            new District("上城区", "district", "浙江省", "0571", "330102", 30.2425, 120.1693, 0.06, 0.07),
            new District("西湖区", "district", "浙江省", "0571", "330106", 30.2593, 120.1300, 0.07, 0.07),
            new District("滨江区", "district", "浙江省", "0571", "330108", 30.2084, 120.2119, 0.04, 0.06),
            new District("北京市", "city", "北京市", "010", "110000", 39.904989, 116.405285, 0.50, 0.65),
            new District("东城区", "district", "北京市", "010", "110101", 39.9175, 116.4163, 0.04, 0.04),
            new District("海淀区", "district", "北京市", "010", "110108", 39.9599, 116.2981, 0.10, 0.10),
            new District("上海市", "city", "上海市", "021", "310000", 31.231706, 121.472644, 0.45, 0.55),
            new District("黄浦区", "district", "上海市", "021", "310101", 31.2317, 121.4846, 0.03, 0.03),
            new District("浦东新区", "district", "上海市", "021", "310115", 31.2215, 121.5447, 0.20, 0.20));

    /**
     * Place searches in the stub can only return these fifteen places, while the AMap search
     * service draws on its own far larger data.
     */
    public static final List<Place> PLACES = Arrays.asList(
            new Place("P001", "深圳市民中心", "福中三路2012号", "广东省", "深圳市", "福田区", "0755", "440304", 22.5431, 114.0579),
            new Place("P002", "深圳会展中心", "福华三路111号", "广东省", "深圳市", "福田区", "0755", "440304", 22.5329, 114.0559),
            new Place("P003", "腾讯滨海大厦", "海天二路33号", "广东省", "深圳市", "南山区", "0755", "440305", 22.5225, 113.9354),
            new Place("P004", "深圳湾公园", "滨海大道", "广东省", "深圳市", "南山区", "0755", "440305", 22.5165, 113.9520),
            new Place("P005", "深圳站", "建设路1003号", "广东省", "深圳市", "罗湖区", "0755", "440303", 22.5318, 114.1178),
            new Place("P006", "东门步行街", "东门中路", "广东省", "深圳市", "罗湖区", "0755", "440303", 22.5461, 114.1188),
            new Place("P007", "西湖风景名胜区", "龙井路1号", "浙江省", "杭州市", "西湖区", "0571", "330106", 30.2447, 120.1414),
            new Place("P008", "浙江大学玉泉校区", "浙大路38号", "浙江省", "杭州市", "西湖区", "0571", "330106", 30.2640, 120.1225),
            new Place("P009", "湖滨银泰in77", "延安路258号", "浙江省", "杭州市", "上城区", "0571", "330102", 30.2565, 120.1636),
            new Place("P010", "杭州东站", "天城路1号", "浙江省", "杭州市", "上城区", "0571", "330102", 30.2906, 120.2125),
            new Place("P011", "阿里巴巴滨江园区", "网商路699号", "浙江省", "杭州市", "滨江区", "0571", "330108", 30.1918, 120.1890),
            new Place("P012", "天安门广场", "东长安街", "北京市", "北京市", "东城区", "010", "110101", 39.9032, 116.3976),
            new Place("P013", "北京大学", "颐和园路5号", "北京市", "北京市", "海淀区", "010", "110108", 39.9869, 116.3059),
            new Place("P014", "外滩", "中山东一路", "上海市", "上海市", "黄浦区", "021", "310101", 31.2400, 121.4900),
            new Place("P015", "东方明珠广播电视塔", "世纪大道1号", "上海市", "上海市", "浦东新区", "021", "310115", 31.2397, 121.4998));

    /** Whether a name or code asked for ("深圳", "深圳市", "0755", "440300") names this city. */
    public static boolean isCity(String asked, String cityName, String cityCode) {
        if (asked == null || asked.isEmpty()) return false;
        String shortName = cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
        return asked.equals(cityName) || asked.equals(shortName) || asked.equals(cityCode)
                || cityCodeOfAdCode(asked).equals(cityCode);
    }

    private static String cityCodeOfAdCode(String adCode) {
        for (District d : DISTRICTS) {
            if (d.adCode.equals(adCode)) return d.cityCode;
        }
        return "";
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
