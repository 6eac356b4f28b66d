/*
 * Describes one charging connector at a station: its numbers, pile current type, work state and
 * the ids that link it to its station and pile. It is Serializable, so a whole instance can go
 * through Java serialization. It can be built empty or with every field at once.
 */
package com.qualaria.auto.chargingPile.bean.station;

import java.io.Serializable;

public class ChargingDatasBean implements Serializable {

    public long id;
    public String chargingNo;
    public String pileNo;
    public int pileCurrentType;
    public String parkNo;
    /**
     * Kept as a short, so the all-args constructor needs a short argument, and an int value must
     * be cast before it is passed.
     */
    public short workState;
    public long chargingStationId;
    public long chargingPileId;
    public long chargingId;
    public String chargingStationName;

    @Override
    public String toString() {
        return "ChargingDatasBean{" +
                "id=" + id +
                ", chargingNo='" + chargingNo + '\'' +
                ", pileNo='" + pileNo + '\'' +
                ", pileCurrentType=" + pileCurrentType +
                ", parkNo='" + parkNo + '\'' +
                ", workState=" + workState +
                ", chargingStationId=" + chargingStationId +
                ", chargingPileId=" + chargingPileId +
                ", chargingId=" + chargingId +
                ", chargingStationName='" + chargingStationName + '\'' +
                '}';
    }

    /**
     * Arguments follow the field order. The three long ids sit next to each other, so swapping
     * chargingStationId, chargingPileId and chargingId still compiles without any error.
     */
    public ChargingDatasBean(long id, String chargingNo, String pileNo, int pileCurrentType, String parkNo, short workState, long chargingStationId, long chargingPileId, long chargingId, String chargingStationName) {
        this.id = id;
        this.chargingNo = chargingNo;
        this.pileNo = pileNo;
        this.pileCurrentType = pileCurrentType;
        this.parkNo = parkNo;
        this.workState = workState;
        this.chargingStationId = chargingStationId;
        this.chargingPileId = chargingPileId;
        this.chargingId = chargingId;
        this.chargingStationName = chargingStationName;
    }


    public ChargingDatasBean() {
    }
}
