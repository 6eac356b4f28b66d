/*
 * Read-only holder of the seven values a WeChat payment request is built from, filled from a
 * server reply and exposed through getters.
 */
package com.qualaria.auto.chargingPile.bean.money;

/**
 * WeChat pay parameters from the server, copied one to one into the SDK's PayReq.
 */
public class WXdepositBean {
    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * Named packageStr because package is a Java keyword and cannot be a field name.
     */
    private String packageStr;
    private String nonceStr;
    /**
     * Kept as text and passed on without conversion.
     */
    private String timestamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
