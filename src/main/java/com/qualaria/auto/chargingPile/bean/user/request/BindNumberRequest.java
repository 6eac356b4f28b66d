package com.qualaria.auto.chargingPile.bean.user.request;

/**
 * Request body for binding a third-party account (QQ, WeChat, Weibo) to the signed-in user.
 */
public class BindNumberRequest {
    /**
     * Integer rather than int, so the user id can be null instead of 0.
     */
    public Integer userId;
    /**
     * 联合信息校验码
     */
    public String unionToken;
    /**
     * 联合信息类型 1-QQ 2-微博 3-微信
     */
    public int unionType;
    public String nickname;
    public String unionContent;
    public String unionAvatar;

    public BindNumberRequest(Integer userId, String unionToken, int unionType, String nickname, String unionContent, String unionAvatar) {
        this.userId = userId;
        this.unionToken = unionToken;
        this.unionType = unionType;
        this.nickname = nickname;
        this.unionContent = unionContent;
        this.unionAvatar = unionAvatar;
    }
}
