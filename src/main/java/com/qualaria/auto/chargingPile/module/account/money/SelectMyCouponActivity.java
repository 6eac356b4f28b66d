/*
 * Lets the user pick a coupon for an order and returns the choice to the caller. showResult starts
 * the screen for a result with the order id and the current coupon. initData reads both, sets up
 * the adapter with that coupon and an empty view, and fetches the usable coupons for the order;
 * pull-to-refresh repeats the fetch. Leaving by the back key or by the title's back arrow goes
 * through back, which returns the adapter's coupon with RESULT_OK.
 */
package com.qualaria.auto.chargingPile.module.account.money;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.activity.TitleView;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.coupon.CouponBean;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver;
import com.qualaria.auto.chargingPile.module.account.money.adapter.MyCouponAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectMyCouponActivity extends BaseActivity {
    @BindView(R.id.coupon_swipe_select)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.coupon_recyclerView_select)
    RecyclerView recyclerView;
    private MyCouponAdapter couponAdapter;
    /**
     * Read from the "orderId" extra, 0 when absent, and sent with every coupon fetch.
     */
    private long orderId;
    /**
     * The coupon passed in by the caller; the adapter gets it before the list is filled.
     */
    private CouponBean couponBean;

    /**
     * The bean travels as a Serializable extra to match getSerializableExtra in initData, and the
     * result set in back reaches the caller under this requestCode.
     */
    public static void showResult(Activity activity, int requestCode, long orderId, CouponBean bean) {
        Intent intent = new Intent(activity, SelectMyCouponActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("couponBean", bean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_my_coupon;
    }

    @Override
    protected void initView() {
        setTitle("可用优惠券");
        hideTextRight();
    }

    @Override
    protected void initData() {
        orderId = getIntent().getLongExtra("orderId", 0);
        couponBean = ((CouponBean) getIntent().getSerializableExtra("couponBean"));
        // The adapter starts with an empty list, so the empty view shows until the first reply
        // arrives.
        couponAdapter = new MyCouponAdapter(new ArrayList<>());
        View emptyView = getLayoutInflater().inflate(R.layout.user_empty_view, null);
        // The view is inflated without a parent and so carries no layout params; match-parent
        // params let it fill the list area.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        couponAdapter.setEmptyView(emptyView);
        couponAdapter.setSelect(couponBean, true, mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(couponAdapter);
        // The first fetch starts here rather than in onResume, so coming back to this screen does
        // not refetch.
        refresh();
    }

    @Override
    protected void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SelectMyCouponActivity.this.refresh();
            }
        });
        // The title's back arrow is routed through back, so it returns a result just like the back
        // key.
        getTitleView(TitleView.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectMyCouponActivity.this.back();
            }
        });
    }

    /**
     * The spinner is stopped on error and on success; on error the current list is kept.
     */
    public void refresh() {
        RetrofitUtil.getCouponApi()
                .getAvailCouponList(   "",
                                                orderId,
                                               "1")
                .subscribe(new NormalObserver<BaseBean<List<CouponBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(BaseBean<List<CouponBean>> t) {
                        // A null reply leaves the current list unchanged; an empty one empties it.
                        if (t != null && t.getData() != null) {
                            List<CouponBean> data = t.getData();
                            setDatas(data);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void setDatas(List<CouponBean> data) {
        // Replaces the data on every reply, so a reply with the same size but other coupons is shown.
        couponAdapter.setNewData(data);
    }

    @Override
    public void onBackPressed() {
        // super is not called; back sets the result and finishes the activity itself.
        back();
    }

    public void back() {
        Intent intent = new Intent();
        // Returns whatever coupon the adapter holds when leaving; the key is all lower case,
        // unlike the incoming "couponBean" extra.
        intent.putExtra("couponbean", couponAdapter.getCouponBean());
        // RESULT_OK is set on every exit, including a plain back press, so callers always receive
        // the coupon extra.
        setResult(RESULT_OK, intent);
        finish();
    }
}
