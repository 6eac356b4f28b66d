/*
 * Carries the data for binding a third-party account to a phone number, together with device and
 * push details. The Context constructor fills the device block through PhoneUtil, SystemUtils,
 * AppUtils and UserConfigs, then stores the account fields and the password. The second
 * constructor stores the account fields plus a verification code and handle type, but leaves every
 * device and push field at its default (null, 0 or false). Getters and setters expose every field
 * with no checks, so either constructor's result can be adjusted afterwards.
 */
package com.qualaria.auto.chargingPile.bean.user;

import android.content.Context;

import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.utils.AppUtils;
import com.qualaria.auto.chargingPile.utils.PhoneUtil;
import com.qualaria.auto.chargingPile.utils.SystemUtils;

public class BindUserTelRequest {
    /**
     * Most device lookups go through the application context, but getAppMetaData receives the
     * passed Context itself; vcode and handleType are left unset, as null and 0.
     */
    public BindUserTelRequest(Context activity,String unionToken, int unionType, String nickname, String unionContent, String unionAvatar, String telephone, String password,int regChannel) {
        setDeviceToken( PhoneUtil.getDeviceUUID());
        // Device type is fixed at 3 for every request built by this constructor.
        setDeviceType(3);
        setDeviceName(SystemUtils.getSystemModel());
        setDeviceInfo(SystemUtils.getDeviceBrand());
        setDeviceVersion(AppUtils.getVersionName(activity.getApplicationContext()));
        // Push mode is 1 when PhoneUtil.isApkInDebug returns true and 2 otherwise.
        setPushMode(PhoneUtil.isApkInDebug(activity.getApplicationContext()) ? 1 : 2);
        // The sound and shake flags come from separate getRingerMode calls, each taking one part
        // of the returned value; the field comments give the meaning of 0 and 1.
        setSoundFlag(PhoneUtil.getRingerMode(activity.getApplicationContext()).getSound());
        setShakeFlag(PhoneUtil.getRingerMode(activity.getApplicationContext()).getShake());
        // termId comes from the same getDeviceUUID method as deviceToken, so both hold the same id
        // whenever that method returns a stable value.
        setTermId(PhoneUtil.getDeviceUUID());
        // The push registration id is read from UserConfigs at construction time, so an id
        // registered later is not reflected unless setJgregId is called.
        setJgregId(UserConfigs.getJPushId());
        setRoot(PhoneUtil.isRoot());
        // pushFlag is always 1 here, which the field comment marks as push turned on.
        setPushFlag(1);
        // The channel is read from the app metadata entry under the key UMENG_CHANNEL.
        setChannel(AppUtils.getAppMetaData(activity, "UMENG_CHANNEL"));
        // pushSetting is sent as an empty string, matching the field comment.
        setPushSetting("");
        this.unionToken = unionToken;
        this.unionType = unionType;
        this.nickname = nickname;
        this.unionContent = unionContent;
        this.unionAvatar = unionAvatar;
        this.telephone = telephone;
        this.password = password;
        this.regChannel = regChannel;
    }

    /**
     * Verification-code variant: it sets vcode and handleType (1 to set, 2 to reset, per the field
     * comment) but no password and no device or push fields, so deviceToken, channel and the rest
     * stay null, the int flags stay 0 and root stays false unless set later.
     */
    public BindUserTelRequest(String unionToken, int unionType, String nickname, String unionContent, String unionAvatar, String telephone, String vcode, int handleType,int regChannel) {
        this.unionToken = unionToken;
        this.unionType = unionType;
        this.nickname = nickname;
        this.unionContent = unionContent;
        this.unionAvatar = unionAvatar;
        this.telephone = telephone;
        this.vcode = vcode;
        this.handleType = handleType;
        this.regChannel = regChannel;
    }

    /**
     * 联合信息校验码
     */
    String unionToken;
    /**
     * 联合信息类型 1-微信
     */
    int unionType;
    /**
     * 昵称
     */
    String nickname;
    /**
     * 联合信息
     */
    String unionContent;
    /**
     * 联合用户头像
     */
    String unionAvatar;
    /**
     * 手机号
     */
    String telephone;
    /**
     * 验证码
     */
    String vcode;
    /**
     * 密码处理方式 1-设置 2-重置
     */
    int handleType;
    /**
     * 密码
     */
    String password;
    /**
     * 0 android  1 ios
     */
    int regChannel;

    /**
     * Device and push block, filled only by the Context constructor; the account fields above are
     * package-private, while these are private and reached only through accessors.
     */
    private String deviceToken;
    private int deviceType;
    private String deviceName;
    private String deviceInfo;
    private String deviceVersion;
    private int pushMode;
    private int soundFlag;// 0震动1响铃
    private int shakeFlag;// 0静止1震动
    private String termId;
    private String jgregId;
    /**
     * Holds PhoneUtil.isRoot() as captured at construction, or false when the other constructor is
     * used.
     */
    private boolean root;
    private int pushFlag;// 极光推送 0 关 1 开
    private String pushSetting;// 自定义 暂用空字符串

    private String channel;

    /**
     * Plain accessors follow for every field; none of them validates or copies its value.
     */
    public String getUnionToken() {
        return unionToken;
    }

    public void setUnionToken(String unionToken) {
        this.unionToken = unionToken;
    }

    public int getUnionType() {
        return unionType;
    }

    public void setUnionType(int unionType) {
        this.unionType = unionType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUnionContent() {
        return unionContent;
    }

    public void setUnionContent(String unionContent) {
        this.unionContent = unionContent;
    }

    public String getUnionAvatar() {
        return unionAvatar;
    }

    public void setUnionAvatar(String unionAvatar) {
        this.unionAvatar = unionAvatar;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public int getHandleType() {
        return handleType;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public int getRegChannel() {
        return regChannel;
    }

    public void setRegChannel(int regChannel) {
        this.regChannel = regChannel;
    }

    /**
     * Returns the password as stored; it is null when the verification-code constructor was used
     * and setPassword was never called.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getPushFlag() {
        return pushFlag;
    }

    public void setPushFlag(int pushFlag) {
        this.pushFlag = pushFlag;
    }

    public String getPushSetting() {
        return pushSetting;
    }

    public void setPushSetting(String pushSetting) {
        this.pushSetting = pushSetting;
    }

    public int getPushMode() {
        return pushMode;
    }

    public void setPushMode(int pushMode) {
        this.pushMode = pushMode;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getJgregId() {
        return jgregId;
    }

    public void setJgregId(String jgregId) {
        this.jgregId = jgregId;
    }

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }
    public int getSoundFlag() {
        return soundFlag;
    }

    public void setSoundFlag(int soundFlag) {
        this.soundFlag = soundFlag;
    }

    public int getShakeFlag() {
        return shakeFlag;
    }

    public void setShakeFlag(int shakeFlag) {
        this.shakeFlag = shakeFlag;
    }

}
