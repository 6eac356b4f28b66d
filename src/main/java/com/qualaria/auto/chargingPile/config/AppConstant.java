package com.qualaria.auto.chargingPile.config;

/**
 * Web page addresses, built on the server's H5 base when this class is first used.
 */
public class AppConstant {
    /**
     * 用户协议
     */
    public static final String VIP_AGREEMENT_URL = AppConfig.getH5Header() + "agreement/user.html";
    /**
     * 充电协议
     */
    public static final String CHARGING_AGREEMENT_URL = AppConfig.getH5Header() + "agreement/charging.html";
    /**
     * 充电流程
     */
    public static final String CHARGING_PROCESS_URL = AppConfig.getH5Header() + "help/charging-process.html";
    /**
     * 注册须知
     */
    public static final String REGISTER_URL = AppConfig.getH5Header() + "help/register.html";
    /**
     * 分享落地页
     */
    public static final String SHARE_URL = AppConfig.getH5Header() + "share/index.html";
    /**
     * 活动详情，后接 "?id="
     */
    public static final String ACTIVITY_URL = AppConfig.getH5Header() + "activity/detail.html";
}
