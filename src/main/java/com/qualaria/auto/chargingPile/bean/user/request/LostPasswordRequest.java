package com.qualaria.auto.chargingPile.bean.user.request;

/**
 * Request body for resetting a forgotten password with an SMS code.
 */
public class LostPasswordRequest {
    public String telephone;
    public String password;
    /**
     * Must come from an SMS sent with the same handleType, which is 7 here.
     */
    public String vcode;
    /**
     * SMS type the code was sent for (7 = lost password)
     */
    public String handleType;

    public LostPasswordRequest(String telephone, String password, String vcode, String handleType) {
        this.telephone = telephone;
        this.password = password;
        this.vcode = vcode;
        this.handleType = handleType;
    }
}
