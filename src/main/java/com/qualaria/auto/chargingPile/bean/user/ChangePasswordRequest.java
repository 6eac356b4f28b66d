/*
 * Bundles a password change: phone number, new password, verification code, password type and, for
 * type 2, the old-password token, all public and set by one constructor.
 */
package com.qualaria.auto.chargingPile.bean.user;

public class ChangePasswordRequest {
    /**
     * 登陆手机号码
     */
    public String telephone;
    /**
     * 新密码
     */
    public String password;
    /***
     * 验证码
     */
    public String vcode;
    /**
     * 密码类型 1-设置密码(之前没设置过) 2-重置密码(原密码)
     */
    public int passwordType;

    /**
     * 密码类型为2-则需要原密码(旧密码)
     */
    public String token;
    /**
     * 重置类型
     */
    public String handleType;

    /**
     * Stores the arguments as given; handleType is a String here, unlike the int handleType in
     * BindUserTelRequest, and nothing checks that token is present when passwordType is 2.
     */
    public ChangePasswordRequest(String telephone, String password, String vcode, int passwordType, String token,String handleType) {
        this.telephone = telephone;
        this.password = password;
        this.vcode = vcode;
        this.passwordType = passwordType;
        this.token = token;
        this.handleType = handleType;
    }
}
