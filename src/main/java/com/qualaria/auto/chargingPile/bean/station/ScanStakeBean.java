/*
 * Holds a response whose data is a list of GunTypeBean entries, alongside a status code and
 * message.
 */
package com.qualaria.auto.chargingPile.bean.station;

import com.qualaria.auto.chargingPile.bean.gunbean.GunTypeBean;

import java.util.List;

public class ScanStakeBean {

    public int code;
    public Object message;
    public List<GunTypeBean> data;
}
