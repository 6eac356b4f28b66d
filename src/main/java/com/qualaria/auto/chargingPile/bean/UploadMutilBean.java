/*
 * Result of one upload: its name, group, a success flag and an untyped message.
 */
package com.qualaria.auto.chargingPile.bean;

public class UploadMutilBean extends BaseBean {
    public String name;
    public String group;
    public boolean success;
    public Object message;
}
