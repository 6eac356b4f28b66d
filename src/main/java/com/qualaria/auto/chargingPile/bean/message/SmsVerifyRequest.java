/*
 * Carries telephone, vcode and handleType Strings, all filled by the constructor and left as
 * public fields.
 */
package com.qualaria.auto.chargingPile.bean.message;

public class SmsVerifyRequest {
    public String telephone;
    public String vcode;
    public String handleType;

    public SmsVerifyRequest(String telephone, String vcode, String handleType) {
        this.telephone = telephone;
        this.vcode = vcode;
        this.handleType = handleType;
    }
}
