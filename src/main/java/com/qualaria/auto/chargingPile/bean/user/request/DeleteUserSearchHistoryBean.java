package com.qualaria.auto.chargingPile.bean.user.request;

/**
 * Reply to clearing the user's search history.
 */
public class DeleteUserSearchHistoryBean {
    public int code;
    public Object message;
    /**
     * Typed Object so that any payload shape parses.
     */
    public Object data;
}
