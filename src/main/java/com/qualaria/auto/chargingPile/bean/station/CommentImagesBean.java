/*
 * Holds one image attached to a comment: its path, the id of the owning comment, a status and two
 * timestamps.
 */
package com.qualaria.auto.chargingPile.bean.station;

public class CommentImagesBean {

    public int id;
    public String orderChargingCommentId;
    public String imagePath;
    public int status;
    public String createtime;
    public String updatetime;

    /**
     * Sets only imagePath, leaving id and status at 0 and the other strings null.
     */
    public CommentImagesBean(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Arguments follow the field order; orderChargingCommentId is a String here, unlike the int
     * id.
     */
    public CommentImagesBean(int id, String orderChargingCommentId, String imagePath, int status, String createtime, String updatetime) {
        this.id = id;
        this.orderChargingCommentId = orderChargingCommentId;
        this.imagePath = imagePath;
        this.status = status;
        this.createtime = createtime;
        this.updatetime = updatetime;
    }

    @Override
    public String toString() {
        return "CommentImagesBean{" +
                "id=" + id +
                ", orderChargingCommentId='" + orderChargingCommentId + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", status=" + status +
                ", createtime='" + createtime + '\'' +
                ", updatetime='" + updatetime + '\'' +
                '}';
    }
}
