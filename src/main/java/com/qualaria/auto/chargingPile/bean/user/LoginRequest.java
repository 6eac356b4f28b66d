/*
 * Carries login data: a device and push block plus the phone, code, password and third-party
 * account fields, with loginType selecting the login mode. The no-arg constructor leaves
 * everything at its default, the Context constructor fills only the device and push block, and the
 * deprecated constructor fills only the account fields. When both blocks are needed, the one a
 * constructor leaves empty has to be completed through the setters.
 */
package com.qualaria.auto.chargingPile.bean.user;

import android.content.Context;

import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.utils.AppUtils;
import com.qualaria.auto.chargingPile.utils.PhoneUtil;
import com.qualaria.auto.chargingPile.utils.SystemUtils;

public class LoginRequest {

    private String deviceToken;
    private int deviceType;
    private String deviceName;
    private String deviceInfo;
    private String deviceVersion;
    private int pushMode;
    private String termId;
    private String jgregId;
    /**
     * Set to 1 by the Context constructor; nothing in this class assigns any other value.
     */
    private int pushFlag;
    /**
     * Set to an empty string by the Context constructor and null otherwise.
     */
    private String pushSetting;
    private String channel;
    private int soundFlag;// 0震动1响铃
    private int shakeFlag;// 0静止1震动
    /**
     * 手机号码
     */
    private String telephone;

    /**
     * 验证码（更改手机号时需要带验证码）
     */
    private String vcode;

    /**
     * 密码 (当登录为密码登录时必传)
     */
    private String password;

    /**
     * 联合信息校验码
     */
    private String unionToken;

    /**
     * 联合信息类型 1-微信 2-QQ 3-微博
     */
    private String unionType;

    /**
     * 用户昵称
     */
    private String nickname;

    /**
     * 联合信息
     */
    private String unionContent;

    /**
     * 用户头像
     */
    private String unionAvatar;

    /**
     * 登录类型 1-手机快捷登录 2-手机密码登录 3-三方登录 0-自动登录 (默认0)
     */
    private int loginType;
    /**
     * Captured from PhoneUtil.isRoot() by the Context constructor and false otherwise.
     */
    private boolean root;

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    /**
     * Leaves strings null, ints 0 and root false; loginType 0 is the value the field comment
     * describes as automatic login.
     */
    public LoginRequest() {

    }

    /**
     * Performs the same device and push setup as the BindUserTelRequest Context constructor:
     * device type 3, push mode 1 or 2 from isApkInDebug, the two ringer flags, termId from
     * getDeviceUUID, the channel from the UMENG_CHANNEL metadata, pushFlag 1 and an empty
     * pushSetting. The login fields stay null and loginType stays 0.
     */
    public LoginRequest(Context activity) {
        setDeviceToken(PhoneUtil.getDeviceUUID());
        setDeviceType(3);
        setDeviceName(SystemUtils.getSystemModel());
        setDeviceInfo(SystemUtils.getDeviceBrand());
        setDeviceVersion(AppUtils.getVersionName(activity.getApplicationContext()));
        setPushMode(PhoneUtil.isApkInDebug(activity.getApplicationContext()) ? 1 : 2);
        setSoundFlag(PhoneUtil.getRingerMode(activity.getApplicationContext()).getSound());
        setShakeFlag(PhoneUtil.getRingerMode(activity.getApplicationContext()).getShake());
        setTermId(PhoneUtil.getDeviceUUID());
        setJgregId(UserConfigs.getJPushId());
        // Writes the push id read from UserConfigs to standard output.
        System.out.println("UserConfigs.getJPushId()" + UserConfigs.getJPushId());
        setRoot(PhoneUtil.isRoot());
        setPushFlag(1);
        setChannel(AppUtils.getAppMetaData(activity, "UMENG_CHANNEL"));
        setPushSetting("");
    }

    /**
     * Fills only the account fields and loginType, so every device and push field stays at its
     * default; unionType is a String here, unlike the int in BindUserTelRequest.
     */
    @Deprecated
    public LoginRequest(String telephone, String vcode, String password, String unionToken, String unionType, String nickname, String unionContent, String unionAvatar, int loginType) {
        this.telephone = telephone;
        this.vcode = vcode;
        this.password = password;
        this.unionToken = unionToken;
        this.unionType = unionType;
        this.nickname = nickname;
        this.unionContent = unionContent;
        this.unionAvatar = unionAvatar;
        this.loginType = loginType;

    }

    /**
     * The accessors below store and return values as given, with no checks.
     */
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUnionToken() {
        return unionToken;
    }

    public void setUnionToken(String unionToken) {
        this.unionToken = unionToken;
    }

    /**
     * unionType is text; the field comment lists 1, 2 and 3 as the known values, but nothing
     * checks the string.
     */
    public String getUnionType() {
        return unionType;
    }

    public void setUnionType(String unionType) {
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

    /**
     * Returns the login mode, which is 0 after the no-arg or Context constructor when setLoginType
     * was never called.
     */
    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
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
