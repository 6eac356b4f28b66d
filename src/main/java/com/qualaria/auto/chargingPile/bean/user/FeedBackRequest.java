/*
 * Feedback body built through setters with no getters; an unset userId stays 0, while unset text
 * fields stay null.
 */
package com.qualaria.auto.chargingPile.bean.user;

/**
 * Request body for a user feedback entry.
 */
public class FeedBackRequest {
    /**
     * userId is an int here, while DepositRequest carries it as a String.
     */
    private int userId;
    private String title;
    private String content;
    private String remark;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
