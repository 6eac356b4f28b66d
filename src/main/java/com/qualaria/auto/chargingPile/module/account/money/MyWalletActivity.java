/*
 * Shows the user's wallet: on every resume it fetches the balance from the pay API and fills in
 * the coupon count, the coupon red dot and the formatted amount, keeping the reply in balanceBean.
 * Three tappable rows open the balance, transaction-detail and coupon-list screens. The balance
 * row passes the last fetched balance on as the "money" extra. Opening the coupon list first fires
 * an update call to the coupon API and ignores its reply. MyWalletActivity_ViewBinding fills the
 * view fields from the ids in their annotations.
 */
package com.qualaria.auto.chargingPile.module.account.money;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.coupon.UpdateNOReadCouponBean;
import com.qualaria.auto.chargingPile.bean.money.BalanceBean;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver;
import com.qualaria.auto.chargingPile.utils.StringUtil;

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.money_rela)
    RelativeLayout moneyRela;
    @BindView(R.id.transaction_detail_rela)
    RelativeLayout transactionRela;
    @BindView(R.id.card_rela)
    RelativeLayout cardRela;
    @BindView(R.id.numb)
    TextView numb;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.red_dot_card)
    ImageView redDotCard;
    /**
     * Holds an empty BalanceBean from initData until a reply with data replaces it in onResume;
     * the balance row reads it at tap time, so it passes whatever balance was last fetched.
     */
    private BalanceBean balanceBean;

    @Override
    protected void initView() {
        setTitle("我的钱包");
        hideTextRight();
    }

    @Override
    protected void initData() {
        balanceBean = new BalanceBean();
    }

    @Override
    protected void initListener() {
        moneyRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWalletActivity.this, AccountBalanceActivity.class);
                // The balance is read when the row is tapped, not when the listener is set, so it
                // reflects the latest successful fetch.
                intent.putExtra("money", balanceBean.getBalance());
                startActivity(intent);
            }
        });
        transactionRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWalletActivity.this, TransactionDetailActivity.class);
                startActivity(intent);
            }
        });
        cardRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update call runs asynchronously, and the coupon list is started at once
                // without waiting for its reply.
                updateNOReadCoupon();
                Intent intent = new Intent(MyWalletActivity.this, CouponListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The reply is discarded on success; the red dot is refreshed by the balance fetch in onResume
     * when the user comes back to this screen.
     */
    private void updateNOReadCoupon() {
        RetrofitUtil.getCouponApi()
                .updateNOReadCoupon()
                .subscribe(new BaseObserver<UpdateNOReadCouponBean>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(UpdateNOReadCouponBean updateNOReadCouponBean) {

                    }
                });
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void onResume() {
        // The fetch runs on every resume, not only on creation, so returning from the balance or
        // coupon screens reloads the count, the dot and the amount.
        super.onResume();
        //金额
        RetrofitUtil.getPayApi().getBalance(0)
                .subscribe(new NormalObserver<BaseBean<BalanceBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Only the base handler runs on failure, and the views keep their previous
                        // values.
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(BaseBean<BalanceBean> t) {
                        // A null reply or one without data leaves balanceBean and all three views
                        // as they were.
                        if (t == null || t.getData() == null) {
                            return;
                        }
                        balanceBean = t.getData();
                        // Concatenating with "" turns the count into a string before it is passed
                        // to setText.
                        numb.setText(balanceBean.getUserCoupons() + "");
                        // The red dot on the coupon row is shown only while the read flag is
                        // false.
                        if (balanceBean.isReadFlag()) {
                            redDotCard.setVisibility(View.GONE);

                        } else {
                            redDotCard.setVisibility(View.VISIBLE);
                        }
                        // Only the displayed text is formatted by StringUtil; the raw balance is
                        // what the balance row sends on.
                        money.setText(StringUtil.decimalFormat0LeftZero(balanceBean.getBalance()));
                    }
                });
    }
}
