/*
 * Describes an app version entry: the version code and version strings, upgrade type and address,
 * title, content, display flag, platform, status and audit fields. It implements Serializable, so
 * Java serialization can handle it as a whole. Every field has a plain getter and setter except
 * getVersionCur, which substitutes "0" when no current version was set, while toString lists every
 * field and prints versionCur raw.
 */
package com.qualaria.auto.chargingPile.bean.user;

import java.io.Serializable;

public class NewRegBean implements Serializable {
    private int id;
    /**
     * The numeric version code is kept apart from the versionCur string, and nothing here keeps
     * the two consistent.
     */
    private int versionCode;
    /**
     * Kept as a string, not a boolean; no value is interpreted here.
     */
    private String showFlag;
    private int platformType;
    private String title;
    private String content;
    private int upgradeType;
    private String upgradeUrl;
    private String versionCur;
    private String versionCompatible;
    private int status;
    /**
     * Timestamps are kept as raw strings and are never parsed.
     */
    private String createtime;
    private String updatetime;
    private String createBy;
    private String updateBy;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public void setVersionCur(String versionCur) {
        this.versionCur = versionCur;
    }

    public void setVersionCompatible(String versionCompatible) {
        this.versionCompatible = versionCompatible;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public int getPlatformType() {
        return platformType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    /**
     * Returns "0" instead of null, so callers never see null here; for example, a bean with
     * versionCur unset yields "0", while one set to "2.1" yields "2.1". An empty string is
     * returned as it is, not replaced.
     */
    public String getVersionCur() {
        return versionCur == null ? "0" : versionCur;
    }

    public String getVersionCompatible() {
        return versionCompatible;
    }

    /**
     * Reads the raw versionCur field, so an unset value prints as versionCur='null' rather than
     * the "0" from getVersionCur; versionCode is printed after upgradeUrl rather than in
     * declaration order.
     */
    @Override
    public String toString() {
        return "NewRegBean{" +
                "id=" + id +
                ", showFlag='" + showFlag + '\'' +
                ", platformType=" + platformType +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", upgradeType=" + upgradeType +
                ", upgradeUrl='" + upgradeUrl + '\'' +
                ", versionCode=" + versionCode +
                ", versionCur='" + versionCur + '\'' +
                ", versionCompatible='" + versionCompatible + '\'' +
                ", status=" + status +
                ", createtime='" + createtime + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", createBy='" + createBy + '\'' +
                ", updateBy='" + updateBy + '\'' +
                '}';
    }
}
