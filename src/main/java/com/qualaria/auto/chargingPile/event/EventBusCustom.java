/*
 * General event object for the app's event bus. Static int codes name what happened; a sender puts
 * one in requestCode, with an optional result code, Intent payload or toast text, and receivers
 * compare getRequestCode against these constants. Two string constants name keys paired with the
 * order and booking codes beside them. Codes are plain ints, so any two equal values cannot be
 * told apart by a receiver.
 */
package com.qualaria.auto.chargingPile.event;

import android.content.Intent;

public class EventBusCustom {

    /*定位图标点击、刷新定位*/
    public static final int LOCATION = 10;
    /*消息推送的必须退出*/
    public static final int LOGOUT_MAIN = 11;
    /*定位服务LocationHandleService是否销毁*/
    public static final int LOCATION_SERVICE_DESTORY = 12;
    /*定位服务LocationHandleService是否需要开启*/
    public static final int SHOULD_CHECK_LOCATION_SERVICE = 14;
    /*注册后是新用户，引导绑车优惠不同*/
    public static final int NEW_USER = 15;
    /*刷新首页预定的三个编辑框数据*/
    public static final int REFRESH = 23;

    /*支付提示失败*/
    public static final int WXPAY_RESULT = 22;
    /*充值金额失败*/
    public static final int MONEY_RESULT = 98;
    /*首页点击无车-立刻预约、无车-长租车、  有车-预付费用  三个地方变换为联网类型*/
    public static final int INIT_REDIRECT = 80;
    /**
     * Code for events whose message is carried in the toast field.
     */
    public static final int TOAST = 821;
    /*CustomBookCarActivity 退出键盘*/
    public static final int HIDE_KEYBAORD = 99;
    /*点击开启充电、刷新界面*/
    public static final int code_start_charging_success = 134;
    /*刷新未完成订单*/
    public static final int code_main_need_check_unfinished = 132;
    /*charge 拔枪失败*/
    public static final int code_pull_gun_exception = 135;
    /*支付成功,刷新订单*/
    public static final int code_charge_pay_success = 131;
    /*充电成功*/
    public static final int code_charge_finished_success = 130;
    /*订单正在进行中*/
    public static final String key_chargeBean_ING = "key_chargeBean_ING";
    /**
     * Code paired with key_chargeBean_ING just above.
     */
    public static final int code_chargeOrderBeanING = 127;
    /*预约成功,开始倒计时*/
    public static final String key_appointBean = "key_appointBean";
    /**
     * Code paired with key_appointBean just above.
     */
    public static final int code_appointBean = 125;
    /*用户取消预定*/
    public static final int code_gun_cancel_event = 141;
    /*未实名认证*/
    public static final int code_account_unbind = 139;
    /*强制退出充电页面:单机*/
    public static final int code_charging_close_dialog = 144;
    /*MainActivity  定位获取成功后--关闭登录进度条 & ProgressWithDismiss*/
    public static final int code_close_progress = 145;
    /*定位获取成功后--从登录页面弹出登陆完成、完善个人信息界面 */
    public static final int code_logout_main = 143;
    /*充电界面--测试检查未完成订单使用*/
    public static final int code_test_check_unfinished = 146;
    /*立刻预定时--弹出预约绑车页面，用户点击其他页面时:暂停倒计时*/
    public static final int code_stop_appoint_count_time = 147;
    /*取消预定红色图标的隐藏*/
    public static final int CANCLE_BOOK_CAR = 103;
    public static final int HIDE_CANCLE_BOOK = 104;
    /*返车红色图标的展示*/
    public static final int HIDE_RETURN_CAR = 105;
    public static final int SHOW_RETURN_CAR = 106;

    public static final int SHOW_MAIN_PAGE0 = 107;
    public static final int SHOW_MAIN_PAGE1 = 108;
    public static final int SHOW_MAIN_PAGE2 = 109;
    public static final int RENT_CAR_COMPLETE = 110;
    public static final int code_dialogDissmiss = 300;

    /*分享*/
    public static final int code_wechat_share = 201;
    public static final int code_wechat_login = 200;
    /**
     * 0x17 is 23, the same value as REFRESH, so a switch on requestCode sees both as one code.
     */
    public static final int REFRESH_SEND = 0x17;
    /*选择城市 成功 */
    public static final int CITY_SELECTED = 121;
    public static final int GET_LOCATION = 122;
    /**
     * Defaults to 0 when built with the no-argument or Intent-only constructor; 0 matches none of
     * the codes here.
     */
    private int requestCode;
    private int resultCode;
    /**
     * May be null; only the Intent constructors fill it.
     */
    private Intent data;
    private String toast;

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public EventBusCustom(int requestCode) {
        this.requestCode = requestCode;
    }

    public EventBusCustom() {
    }

    public EventBusCustom(int requestCode, Intent data) {
        this.requestCode = requestCode;
        this.data = data;
    }

    public EventBusCustom(Intent data) {
        this.data = data;
    }

    public EventBusCustom(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Intent getData() {
        return data;
    }

    public void setData(Intent data) {
        this.data = data;
    }


}
