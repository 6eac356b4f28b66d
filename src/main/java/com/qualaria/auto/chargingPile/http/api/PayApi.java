package com.qualaria.auto.chargingPile.http.api;

import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.BaseMoreListBean;
import com.qualaria.auto.chargingPile.bean.money.BalanceBean;
import com.qualaria.auto.chargingPile.bean.money.BindAccountRequest;
import com.qualaria.auto.chargingPile.bean.money.DepositRequest;
import com.qualaria.auto.chargingPile.bean.money.UnbindAccountRequest;
import com.qualaria.auto.chargingPile.bean.money.WXdepositBean;
import com.qualaria.auto.chargingPile.bean.money.WithDrawalBean;
import com.qualaria.auto.chargingPile.bean.money.WithdrawalRequest;
import com.qualaria.auto.chargingPile.bean.money.ZFBdepositBean;
import com.qualaria.auto.chargingPile.bean.money.request.PayAliRequest;
import com.qualaria.auto.chargingPile.bean.money.request.PayRequest;
import com.qualaria.auto.chargingPile.bean.user.TradeBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface for the wallet: balance, top-up, order payment, trades and withdrawal
 * accounts.
 */
public interface PayApi {
    //钱包余额
    @GET("/wallet/balance")
    Observable<BaseBean<BalanceBean>> getBalance(@Query("type") int type);

    //交易明细
    @GET("/wallet/trade")
    Observable<BaseBean<BaseMoreListBean<TradeBean>>> getTrade(@Query("page") int page, @Query("size") int size);

    //创建充值订单，返回充值订单id
    @POST("/wallet/orderRecharge")
    Observable<BaseBean<Long>> orderRecharge(@Body DepositRequest request);

    //充值订单状态
    @GET("/wallet/rechargeStatus")
    Observable<BaseBean<Integer>> getWallet(@Query("orderRechargeId") Long orderRechargeId);

    //微信充值
    @POST("/pay/wxDeposit")
    Observable<BaseBean<WXdepositBean>> wxDeposit(@Query("orderRechargeId") Long orderRechargeId, @Body DepositRequest request);

    //支付宝充值
    @POST("/pay/zfbDeposit")
    Observable<BaseBean<ZFBdepositBean>> zfbDeposit(@Query("orderRechargeId") Long orderRechargeId, @Body DepositRequest request);

    //余额支付订单（支付密码）
    @POST("/pay/balance")
    Observable<BaseBean<WXdepositBean>> sendPay(@Body PayRequest request);

    //支付宝支付订单
    @POST("/pay/alipay")
    Observable<BaseBean<ZFBdepositBean>> sendAliPay(@Body PayAliRequest request);

    //微信支付订单
    @POST("/pay/wechat")
    Observable<BaseBean<WXdepositBean>> sendWeChatPay(@Body PayAliRequest request);

    //提现账户列表
    @GET("/withdrawal/list")
    Observable<BaseBean<List<WithDrawalBean>>> withdrawalList();

    //绑定微信提现账户
    @POST("/withdrawal/bindWechat")
    Observable<BaseBean<WXdepositBean>> bindwxAccount(@Body BindAccountRequest request);

    //绑定支付宝提现账户
    @POST("/withdrawal/bindAlipay")
    Observable<BaseBean<ZFBdepositBean>> bindzfbAccount(@Body BindAccountRequest request);

    //余额提现
    @POST("/withdrawal/apply")
    Observable<BaseBean> withdrawal(@Body WithdrawalRequest request);

    //解绑提现账户
    @POST("/withdrawal/unbind")
    Observable<BaseBean> unbindAccount(@Body UnbindAccountRequest request);
}
