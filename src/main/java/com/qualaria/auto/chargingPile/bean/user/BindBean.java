/*
 * Response with an int status code, a message and an int data payload.
 */
package com.qualaria.auto.chargingPile.bean.user;

public class BindBean {

    public int code;
    public String message;
    public int data;
}
