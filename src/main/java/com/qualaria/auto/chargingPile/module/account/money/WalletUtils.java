/*
 * Turns the numeric trade type and trade mode codes of trade records into display labels, with one
 * switch for each field. Any code not listed gets the same fallback label.
 */
package com.qualaria.auto.chargingPile.module.account.money;

public class WalletUtils {

    /**
     * 交易类型转字符串
     */
    public static String tradeType2String(int tradeType){

        switch (tradeType){

            case 101:

                //提现账号绑定
                return "提现账号绑定";

            case 102:

                //余额提现
                return "余额提现";

            case 151:

                //充值卡转账
                return "充值卡转账";

            case 150:

                //充值卡充值
                return "充值卡充值";

            case 100:

                //钱包充值
                return "钱包充值";

            case 200:

                //充电
                return "充电";

            // Every other type code ends here, zero and negative values included.
            default:
                return "无";
        }
    }

    /**
     * 交易模式转字符串
     */
    public static String tradeMode2String(int tradeMode){

        // Mode codes are a separate set from the type codes above, so the same number can map to a
        // different label.
        switch (tradeMode){

            case 0:

                //钱包账户
                return "钱包账户";

            case 3:

                //支付宝
                return "支付宝";

            case 2:

                //微信
                return "微信";

            case 1:

                //充电卡
                return "充电卡";

            case 9:

                //系统操作
                return "系统操作";

            default:

                return "无";
        }
    }
}
