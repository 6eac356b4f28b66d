/*
 * Event carrying a bare int code about the user.
 */
package com.qualaria.auto.chargingPile.event;

public class UserEvent {
    public int code;
    public UserEvent(int code) {
        this.code = code;
    }
}
