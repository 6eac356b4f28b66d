/*
 * Holds one row of a person info list: a title, a value, an int named res and two display flags.
 */
package com.qualaria.auto.chargingPile.bean.user;

public class PersonBean {
    /**
     * Stores all five arguments unchanged; the fields are public, so they can still be changed
     * after construction.
     */
    public PersonBean(String title, String value, int res,boolean isValueVisible,boolean isShowBottomLine) {
        this.title = title;
        this.value = value;
        this.res = res;
        this.isValueVisible = isValueVisible;
        this.isShowBottomLine = isShowBottomLine;
    }

    public String title;
    public String value;
    public int res;
    public boolean isValueVisible;
    public boolean isShowBottomLine;
}
