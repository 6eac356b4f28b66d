/*
 * Holds one promotion activity message: audit fields, name, type, timing, image, text, link,
 * status, bookkeeping fields and a read flag, each reached through a plain getter and setter.
 * Times are kept as Strings and never parsed here. There is no constructor, so numeric fields
 * start at 0, readFlag at false and Strings at null until set.
 */
package com.qualaria.auto.chargingPile.bean.message;

import java.io.Serializable;

public class PromotionMessageBean implements Serializable {

    /**
     * These four are declared apart from the rest but are accessed the same way, through their own
     * setters and getters.
     */
    private int receiveType;
    private int userType;
    private int operateType;
    private String auditRemark;

    /**
     * The id is a long, but setId accepts only an int.
     */
    private long id;
    private String activityName;
    private int activityType;
    /**
     * Priority is stored as a String, not a number.
     */
    private String priority;
    /**
     * Start and end times stay as raw Strings, and comparing or formatting them is left to
     * callers.
     */
    private String startTime;
    private String endTime;
    private int activityState;
    private String activityImage;
    private String activityProfile;
    private String activityDesc;
    private String activityUrl;
    private int status;
    private String createtime;
    private String updatetime;
    /**
     * createBy is a String while updateBy and auditBy are ints, so the three author fields hold
     * different types.
     */
    private String createBy;
    private int updateBy;
    private String auditTime;
    private int auditBy;
    private String activityDescType;
    /**
     * This defaults to false, so a message counts as unread until the flag is set.
     */
    private boolean readFlag;

    public String getActivityDescType() {
        return activityDescType;
    }

    public void setActivityDescType(String activityDescType) {
        this.activityDescType = activityDescType;
    }

    public boolean isReadFlag() {
        return readFlag;
    }

    public void setReadFlag(boolean readFlag) {
        this.readFlag = readFlag;
    }

    /**
     * Takes an int and widens it into the long id. An id set through this method stays within int
     * range, while getId returns the full long.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }

    public void setActivityImage(String activityImage) {
        this.activityImage = activityImage;
    }

    public void setActivityProfile(String activityProfile) {
        this.activityProfile = activityProfile;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    /**
     * Takes an int to match its int field, unlike setCreateBy, which takes a String.
     */
    public void setUpdateBy(int updateBy) {
        this.updateBy = updateBy;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public void setAuditBy(int auditBy) {
        this.auditBy = auditBy;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }



    /**
     * Returns 0 if the id was never set.
     */
    public long getId() {
        return id;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getPriority() {
        return priority;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getOperateType() {
        return operateType;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public int getUserType() {
        return userType;
    }

    public int getActivityState() {
        return activityState;
    }

    public String getActivityImage() {
        return activityImage;
    }

    public String getActivityProfile() {
        return activityProfile;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getCreateBy() {
        return createBy;
    }

    public int getUpdateBy() {
        return updateBy;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public int getAuditBy() {
        return auditBy;
    }

    public String getAuditRemark() {
        return auditRemark;
    }
}
