package com.qualaria.auto.chargingPile.module.normal.charge.util;

/**
 * Text for the numeric codes of the charge records.
 */
public class NumToString {

    /**
     * Order status as shown in the charge record list: 1 charging, 2 ending, 3 abnormal, 4 to be
     * paid, 5 paid and not yet rated, 9 finished; other codes give an empty string.
     */
    public static String orderState2String(int orderStatus) {
        switch (orderStatus) {
            case 1:
                return "充电中";
            case 2:
                return "结算中";
            case 3:
                return "异常订单";
            case 4:
                return "待支付";
            case 5:
                return "待评价";
            case 9:
                return "已完成";
            default:
                // Codes 6 to 8 and any unknown status give no text, so the status label of that
                // record stays blank.
                return "";
        }
    }
}
