/*
 * Holds one comment on a charging station: score, text, author details and a list of
 * CommentImagesBean entries. isBootomTime and isBootomVisible are extra flags kept beside the
 * comment fields, and toString prints them first.
 */
package com.qualaria.auto.chargingPile.bean.station;

import java.util.List;

public class CommentBean {

    public String chargingStationName;
    public int score;
    public String createtime;
    public String telephone;
    public int id;
    public String content;
    public String orderId;
    public String updatetime;
    public String status;
    public String avatar;
    public String userId;
    public List<CommentImagesBean> commentImages;

    /**
     * Sets only the image list; every other field keeps its default (0, false or null) until it is
     * assigned.
     */
    public CommentBean(List<CommentImagesBean> commentImages) {
        this.commentImages = commentImages;
    }

    @Override
    public String toString() {
        return "CommentBean{" +
                "isBootomTime=" + isBootomTime +
                ", isBootomVisible=" + isBootomVisible +
                ", id=" + id +
                ", userId='" + userId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", chargingStationName='" + chargingStationName + '\'' +
                ", score=" + score +
                ", content='" + content + '\'' +
                ", status='" + status + '\'' +
                ", createtime='" + createtime + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", telephone='" + telephone + '\'' +
                ", avatar='" + avatar + '\'' +
                ", commentImages=" + commentImages +
                '}';
    }

    /**
     * Defaults to false. It is declared after toString yet still printed at the head of its
     * output.
     */
    public boolean isBootomTime;
    public boolean isBootomVisible;
}
