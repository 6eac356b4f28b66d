/*
 * Result of one upload: a success flag, an untyped message, and group and name strings.
 */
package com.qualaria.auto.chargingPile.bean.user;

public class OneUpLoadBean {
    public boolean success;
    public Object message;
    public String group;
    public String name;

    /**
     * Prints message through its own toString, or as null, and quotes group and name.
     */
    @Override
    public String toString() {
        return "OneUpLoadBean{" +
                "success=" + success +
                ", message=" + message +
                ", group='" + group + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
