package com.qualaria.auto.chargingPile.bean.user.request;

/**
 * Request body for changing the user's profile; fields left null are not changed.
 */
public class UserRequest {
    /**
     * Boxed, so an id left unset stays null rather than becoming 0.
     */
    public Integer id;
    public String avatar;
    public String nickname;
}
