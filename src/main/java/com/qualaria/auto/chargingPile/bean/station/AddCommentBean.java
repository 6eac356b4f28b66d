/*
 * Holds the reply to adding a comment: a status code with untyped message and data, all three
 * shown by toString.
 */
package com.qualaria.auto.chargingPile.bean.station;

public class AddCommentBean {

    public int code;
    public Object message;
    public Object data;

    @Override
    public String toString() {
        return "AddCommentBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}
