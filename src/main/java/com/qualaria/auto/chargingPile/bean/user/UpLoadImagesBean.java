package com.qualaria.auto.chargingPile.bean.user;

import java.util.List;

/**
 * Reply to a multi-image upload: one OneUpLoadBean per uploaded file, in upload order.
 */
public class UpLoadImagesBean {
    public int code;
    public Object message;
    /**
     * Index i answers the i-th file sent, so keep the local file list in the same order.
     */
    public List<OneUpLoadBean> data;

    @Override
    public String toString() {
        return "UpLoadImagesBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}
