/*
 * A plain key and value pair of strings, both set by the only constructor; there is no no-argument
 * constructor.
 */
package com.qualaria.auto.chargingPile.bean.charge;

public class GunReverseBean{
    /**
     * key : aa
     * value : bb
     */

    public String key;
    public String value;

    public GunReverseBean(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
