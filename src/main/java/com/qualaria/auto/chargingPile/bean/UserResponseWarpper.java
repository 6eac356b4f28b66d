/*
 * Pairs a user record with a primitive checkPayWord flag, which reads false whenever it was not
 * set.
 */
package com.qualaria.auto.chargingPile.bean;

public class UserResponseWarpper {
    public boolean checkPayWord;
    public UserEntity userInfo;

    @Override
    public String toString() {
        return "UserResponseWarpper{" +
                "userInfo=" + userInfo +
                ", checkPayWord=" + checkPayWord +
                '}';
    }
}
