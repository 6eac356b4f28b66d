/*
 * Response with an int code and untyped data and message fields.
 */
package com.qualaria.auto.chargingPile.bean.user;

public class InsertUserSearchHistroyBean {
    public int code;
    public Object data;
    public Object message;
}
