package com.qualaria.auto.chargingPile.bean.user.request;

/**
 * Request body for moving the account to a new phone number, checked with an SMS code.
 */
public class ChangeUserPhoneRequest {
    public String telephone;
    /**
     * The SMS code sent to this telephone for the same handleType.
     */
    public String vcode;
    public String userId;
    /**
     * SMS type the code was sent for (4 = change phone)
     */
    public String handleType;

    public ChangeUserPhoneRequest(String telephone, String vcode, String userId, String handleType) {
        this.telephone = telephone;
        this.vcode = vcode;
        this.userId = userId;
        this.handleType = handleType;
    }
}
