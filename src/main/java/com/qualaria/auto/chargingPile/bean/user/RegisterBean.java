/*
 * Holds a registration result: a numeric user id, a token and two booleans for a new gift and a
 * first charging.
 */
package com.qualaria.auto.chargingPile.bean.user;

public class RegisterBean {
    public int userId;
    public String token;
    public boolean newGift;
    public boolean firstCharging;

    /**
     * Prints all four fields in declaration order and quotes only the token.
     */
    @Override
    public String toString() {
        return "RegisterBean{" +
                "userId=" + userId +
                ", token='" + token + '\'' +
                ", newGift=" + newGift +
                ", firstCharging=" + firstCharging +
                '}';
    }
}
