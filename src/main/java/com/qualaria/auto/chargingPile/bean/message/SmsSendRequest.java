/*
 * Pairs a telephone number with a handleType String. The constructor fills both, and both remain
 * public fields.
 */
package com.qualaria.auto.chargingPile.bean.message;

//发送短信
public class SmsSendRequest {
    public String telephone;
    public String handleType;

    public SmsSendRequest(String telephone, String handleType) {
        this.telephone = telephone;
        this.handleType = handleType;
    }
}
