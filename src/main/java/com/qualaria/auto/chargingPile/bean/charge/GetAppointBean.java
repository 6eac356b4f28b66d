package com.qualaria.auto.chargingPile.bean.charge;

/**
 * Reply to appoint and getAppoint: data is the appointment, null when there is none.
 */
public class GetAppointBean {
    public int code;
    public String message;
    /**
     * Check for null before use: with no appointment, data is null even when code is 0.
     */
    public AppoimentBean data;

    @Override
    public String toString() {
        return "GetAppointBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
