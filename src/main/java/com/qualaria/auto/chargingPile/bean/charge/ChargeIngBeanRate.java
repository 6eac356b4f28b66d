/*
 * Models the response for a charging session together with the station's tariff schedule. data
 * pairs an orderCharging record, which is a full ChargeIngBean, with chargingStationTariffRate and
 * a pileCurrentType value. The tariff groups time bands into four lists: peak, flat, valley and
 * cusp. All four band classes declare the same fields, a start and end clock time with a rate, but
 * share no common type, so code that reads one list must be repeated for each of the others.
 */
package com.qualaria.auto.chargingPile.bean.charge;

import java.util.List;

public class ChargeIngBeanRate {

    /**
     * code : 1
     * message : null
     * data : {"chargingStationTariffRate":{"peakTime":[{"id":0,"chargingStationId":1,"provinceId":null,"cityId":null,"areaId":null,"timeType":1,"peakTimeStart":"10:00","peakTimeEnd":"14:00","peakTimeRate":1.6,"status":0,"createBy":null,"createtime":null,"updateBy":null,"updatetime":null},{"id":0,"chargingStationId":1,"provinceId":null,"cityId":null,"areaId":null,"timeType":1,"peakTimeStart":"19:00","peakTimeEnd":"21:00","peakTimeRate":1.6,"status":0,"createBy":null,"createtime":null,"updateBy":null,"updatetime":null}],"flatTime":[],"valleyTime":[],"cuspTime":[]},"orderCharging":{"id":594,"userId":503,"orderId":594,"orderStatus":2,"chargingType":1,"chargingValue":20,"currentValue":null,"pileType":1,"provinceId":9,"cityId":81,"areaId":1043,"chargingStationId":22,"chargingStationName":"厦门北站","chargingPileId":221,"chargingPileNo":"233","chargingId":304,"chargingNo":"DC00000000000000000008901","cardId":0,"cardNo":null,"chargingCarId":null,"chargingScanType":null,"reserveTime":null,"reserveEndTime":null,"chargingStopType":null,"chargingStartTime":"2019-02-23 17:45:50","chargingEndTime":"2019-02-23 17:47:12","chargingTime":1.4,"chargingPower":3.5,"chargingStartPower":0,"chargingEndPower":0,"parkAmt":0.7,"chargingAmt":0.17,"serviceAmt":0.32,"totalAmt":0,"remark":null,"status":0,"createtime":1550915150887,"updatetime":"2019-02-23 17:45:50"}}
     */

    public int code;
    /**
     * message is Object, so text must be cast or passed through String.valueOf, which yields
     * "null" for a missing value.
     */
    public Object message;
    public DataBean data;

    public static class DataBean {
        /**
         * chargingStationTariffRate : {"peakTime":[{"id":0,"chargingStationId":1,"provinceId":null,"cityId":null,"areaId":null,"timeType":1,"peakTimeStart":"10:00","peakTimeEnd":"14:00","peakTimeRate":1.6,"status":0,"createBy":null,"createtime":null,"updateBy":null,"updatetime":null},{"id":0,"chargingStationId":1,"provinceId":null,"cityId":null,"areaId":null,"timeType":1,"peakTimeStart":"19:00","peakTimeEnd":"21:00","peakTimeRate":1.6,"status":0,"createBy":null,"createtime":null,"updateBy":null,"updatetime":null}],"flatTime":[],"valleyTime":[],"cuspTime":[]}
         * orderCharging : {"id":594,"userId":503,"orderId":594,"orderStatus":2,"chargingType":1,"chargingValue":20,"currentValue":null,"pileType":1,"provinceId":9,"cityId":81,"areaId":1043,"chargingStationId":22,"chargingStationName":"厦门北站","chargingPileId":221,"chargingPileNo":"233","chargingId":304,"chargingNo":"DC00000000000000000008901","cardId":0,"cardNo":null,"chargingCarId":null,"chargingScanType":null,"reserveTime":null,"reserveEndTime":null,"chargingStopType":null,"chargingStartTime":"2019-02-23 17:45:50","chargingEndTime":"2019-02-23 17:47:12","chargingTime":1.4,"chargingPower":3.5,"chargingStartPower":0,"chargingEndPower":0,"parkAmt":0.7,"chargingAmt":0.17,"serviceAmt":0.32,"totalAmt":0,"remark":null,"status":0,"createtime":1550915150887,"updatetime":"2019-02-23 17:45:50"}
         */

        public ChargingStationTariffRateBean chargingStationTariffRate;
        /**
         * Reuses ChargeIngBean, so its fields and getSoc's 0 to 100 clamp apply to the session
         * here too.
         */
        public ChargeIngBean orderCharging;
        /**
         * Sits beside orderCharging rather than inside it; the pileCurrentType inside
         * ChargeIngBean is deprecated.
         */
        public int pileCurrentType;


        public static class ChargingStationTariffRateBean {
            /**
             * A list may be empty, as flatTime, valleyTime and cuspTime are in the sample, or null
             * if never assigned, so check both before iterating.
             */
            public List<PeakTimeBean> peakTime;
            public List<FlatTimeBean> flatTime;
            public List<ValleyTimeBean> valleyTime;
            public List<CuspTimeBean> cuspTime;

            /**
             * One tariff band: a span from peakTimeStart to peakTimeEnd and the rate that applies
             * within it.
             */
            public static class PeakTimeBean {
                /**
                 * id : 0
                 * chargingStationId : 1
                 * provinceId : null
                 * cityId : null
                 * areaId : null
                 * timeType : 1
                 * peakTimeStart : 10:00
                 * peakTimeEnd : 14:00
                 * peakTimeRate : 1.6
                 * status : 0
                 * createBy : null
                 * createtime : null
                 * updateBy : null
                 * updatetime : null
                 */
                public int id;
                public int chargingStationId;
                /**
                 * provinceId, cityId, areaId and the audit fields are typed Object and are null in
                 * the sample, so any value received keeps its raw type.
                 */
                public Object provinceId;
                public Object cityId;
                public Object areaId;
                public int timeType;
                /**
                 * Clock times are HH:mm strings, so comparing them as text works only with
                 * two-digit hours: 09:00 sorts before 10:00, but 9:00 would sort after it.
                 */
                public String peakTimeStart;
                public String peakTimeEnd;
                /**
                 * In the sample the two peak bands are 10:00 to 14:00 and 19:00 to 21:00, each at
                 * 1.6.
                 */
                public double peakTimeRate;
                public int status;
                public Object createBy;
                public Object createtime;
                public Object updateBy;
                public Object updatetime;

            }

            /**
             * Same fields as PeakTimeBean, including the peakTime-prefixed names, so flat bands
             * are also read through peakTimeStart, peakTimeEnd and peakTimeRate.
             */
            public static class FlatTimeBean {

                public int id;
                public int chargingStationId;
                public Object provinceId;
                public Object cityId;
                public Object areaId;
                public int timeType;
                public String peakTimeStart;
                public String peakTimeEnd;
                public double peakTimeRate;
                public int status;
                public Object createBy;
                public Object createtime;
                public Object updateBy;
                public Object updatetime;
            }

            /**
             * Valley bands also use the peakTime-prefixed fields for their span and rate.
             */
            public static class ValleyTimeBean {

                public int id;
                public int chargingStationId;
                public Object provinceId;
                public Object cityId;
                public Object areaId;
                public int timeType;
                public String peakTimeStart;
                public String peakTimeEnd;
                public double peakTimeRate;
                public int status;
                public Object createBy;
                public Object createtime;
                public Object updateBy;
                public Object updatetime;
            }

            /**
             * Cusp bands follow the same layout. None of the four band classes overrides toString,
             * so printing one shows only the class name and hash.
             */
            public static class CuspTimeBean {

                public int id;
                public int chargingStationId;
                public Object provinceId;
                public Object cityId;
                public Object areaId;
                public int timeType;
                public String peakTimeStart;
                public String peakTimeEnd;
                public double peakTimeRate;
                public int status;
                public Object createBy;
                public Object createtime;
                public Object updateBy;
                public Object updatetime;
            }
        }

    }
}
