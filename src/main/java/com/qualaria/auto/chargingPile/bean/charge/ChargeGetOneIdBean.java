/*
 * Response envelope whose data holds a single charging record as a ChargeIngBean.
 */
package com.qualaria.auto.chargingPile.bean.charge;

public class ChargeGetOneIdBean {

    /**
     * code : 1
     * message : null
     * data : {}
     */

    public int code;
    public Object message;
    public ChargeIngBean data;

}
