package com.qualaria.auto.chargingPile.bean.charge;

import com.google.gson.annotations.SerializedName;

/**
 * Named isSuccess while the sample key is success, so the field is mapped to that key.
 */
public class CheckBalanceBean {
    /**
     * success : true
     * balance : 0
     * min : 0
     */

    @SerializedName("success")
    public boolean isSuccess;
    public double balance;
    public double min;
}
