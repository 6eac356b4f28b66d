/*
 * Holds the fields of a comment on a charging station tied to one order, all public and set once
 * by the single constructor.
 */
package com.qualaria.auto.chargingPile.bean.station.request;

import java.util.List;

public class AddCommentRequest {

    /**
     * 用户ID
     */
    public int userId;

    /**
     * 订单ID
     */
    public long orderId;

    /**
     * 充电桩名称
     */
    public String chargingStationName;

    /**
     * 评分
     */
    public int score;

    /**
     * 备注
     */
    public String content;

    /**
     * 充电桩图片
     */
    public List<String> chargingCommentImages;


    /**
     * Stores every argument as given with no checks, so a null name, content or image list, or any
     * score value, passes through unchanged; the image list is kept by reference, so later changes
     * to the caller's list show here too.
     */
    public AddCommentRequest(int userId, long orderId, String chargingStationName, int score, String content, List<String> chargingCommentImages) {
        this.userId = userId;
        this.orderId = orderId;
        this.chargingStationName = chargingStationName;
        this.score = score;
        this.content = content;
        this.chargingCommentImages = chargingCommentImages;
    }
}
