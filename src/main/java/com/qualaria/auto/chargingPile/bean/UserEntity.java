/*
 * Carries one user's account record: identity and tokens, profile and contact details, account
 * state, login lock bookkeeping, and flags such as payment password and first charge. It is a
 * plain holder with public fields. One constructor leaves every field null, the other sets only
 * telephoneTemp, and toString prints the fields on one line.
 */
package com.qualaria.auto.chargingPile.bean;

import java.io.Serializable;

/**
 * Implements Serializable with no serialVersionUID, so the JVM derives one from the class shape;
 * adding or removing a field changes it, and copies serialized before the change no longer read
 * back.
 */
public class UserEntity implements Serializable {

    /**
     * The capital T is part of the field name, so anything that matches fields by name sees Token,
     * not token.
     */
    public String Token;
    public Integer id;
    public String unionToken;

    public String username;
    public String nickname;
    public String signature;
    public String avatar;
    public String telephone;
    public String email;
    public String password;
    public String mobile;

    public String address;
    public String paypalAccount;
    public String qqInfo;
    public String jgregId;
    public String idCardNo; // 身份证号
    public String createtime;
    public String updatetime;

    public String updateBy;
    public Integer createBy;//创建人
    public String cityId;
    public String birthday;
    public String provinceId;

    public String name;//员工名称
    public Integer userId;//用户id
    public Integer status; // 0正常 1 禁止登陆 2 逻辑删除

    /**
     * Numeric fields here are Integer rather than int, so a value that was never set stays null.
     * Unboxing it, for example comparing userState with 4 as an int, throws a
     * NullPointerException.
     */
    public String accountId;//账号
    /* 0 普通用户 1 微医普通用户 2 微网普通用户 3 企业普通用户
       4 平台管理人员账户 5 合作商管理人员账户
       6 商户管理人员账户  7 平台运维账户  11 非本系统用户 */
    public Integer userState;


    /* 用户登录密码错误次数 达到5次账号锁定提示“账号已被锁定，请1个小时后登录”,
   1个小时后自动解除锁定状态,成功登录后登录错误次数清0 */
    public String loginPwdErrCnt;


    /* 用户锁定开始时间 达到5次账号锁定提示“账号已被锁定，请1个小时后登录”,
       开始时间为加入的当前时间 直至1个小时后自动解除锁定状态 */
    public String loginLockTime;


    /*  注册渠道
         0手机号注册 1微信 2qq 3支付宝 4微信公众号
         5微信小程序 6 苹果FACEBOOK 7谷歌+ 8 企业注册
    */
    public Integer regChannel;

    // 联合登陆头像
    public String unionAvatar;

    // 联合登陆类型（1 微信登录，2 qq登录, 3支付宝登录,4微信公众号登录,5微信小程序登录,6 苹果FACEBOOK，7谷歌+）
    public String unionType;

    // 刷新token
    public String refresh_token;


    /**
     * Boxed Boolean, so it can be null as well as true or false; UserResponseWarpper has a
     * primitive checkPayWord that reads false when unset.
     */
    public Boolean checkPayWord;    //是否设置支付密码

    public String telephoneTemp;//用户手机号揭阳临时

    /**
     * newGift and firstCharging are Boolean too, so a test like if (firstCharging) throws when the
     * value was never set.
     */
    public Boolean newGift;
    public Boolean firstCharging;

    public UserEntity() {
    }

    /**
     * Sets only telephoneTemp; every other field, including the boxed numbers and flags, stays
     * null.
     */
    public UserEntity(String telephoneTemp) {
        this.telephoneTemp = telephoneTemp;
    }

    @Override
    public String toString() {
        // Lists fields in its own order rather than declaration order, and labels telephoneTemp as
        // telePhoneTemp.
        return "UserEntity{" +
                "Token='" + Token + '\'' +
                ", id=" + id +
                ", unionToken='" + unionToken + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", signature='" + signature + '\'' +
                ", telephone='" + telephone + '\'' +
                ", email='" + email + '\'' +
                ", password='" + password + '\'' +
                ", avatar='" + avatar + '\'' +
                ", birthday='" + birthday + '\'' +
                ", name='" + name + '\'' +
                ", idCardNo='" + idCardNo + '\'' +
                ", provinceId='" + provinceId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", address='" + address + '\'' +
                ", regChannel=" + regChannel +
                ", userState=" + userState +
                ", loginPwdErrCnt='" + loginPwdErrCnt + '\'' +
                ", loginLockTime='" + loginLockTime + '\'' +
                ", accountId='" + accountId + '\'' +
                ", status=" + status +
                ", createtime='" + createtime + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", createBy=" + createBy +
                ", updateBy='" + updateBy + '\'' +
                ", unionAvatar='" + unionAvatar + '\'' +
                ", unionType='" + unionType + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", userId=" + userId +
                ", mobile='" + mobile + '\'' +
                ", paypalAccount='" + paypalAccount + '\'' +
                ", checkPayWord=" + checkPayWord +
                ", qqInfo='" + qqInfo + '\'' +
                ", jgregId='" + jgregId + '\'' +
                ", newGift=" + newGift +
                ", firstCharging=" + firstCharging +
                ", telePhoneTemp='" + telephoneTemp + '\'' +
                '}';
    }
}
