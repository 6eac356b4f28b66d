package com.qualaria.auto.chargingPile.bean.user;

import java.util.List;

/**
 * Reply to a multi-image upload: one OneUpLoadBean per uploaded file, in upload order.
 */
public class Teest {
    public int code;
    public Object message;
    public List<OneUpLoadBean> data;

    @Override
    public String toString() {
        return "Teest{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}
