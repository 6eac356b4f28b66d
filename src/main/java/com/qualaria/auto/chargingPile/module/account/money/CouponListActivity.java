/*
 * Lists the user's coupons in a pull-to-refresh RecyclerView and shows an empty-state view when
 * there are none. initData sets up the adapter and the empty view. refresh then fetches the list
 * from the coupon API, both on every onStart and on each swipe. Both response paths stop the
 * refresh spinner.
 */
package com.qualaria.auto.chargingPile.module.account.money;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.coupon.CouponBean;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver;
import com.qualaria.auto.chargingPile.module.account.money.adapter.MyCouponAdapter;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseActivity {
    @BindView(R.id.coupon_swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.coupon_recyclerView)
    RecyclerView recyclerView;


    private MyCouponAdapter couponAdapter;

    @Override
    protected void initView() {

        setTitle("优惠券");
        hideTextRight();
    }

    @Override
    protected void initData() {

        //列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list, so the empty view can show until the first fetch returns.
        couponAdapter = new MyCouponAdapter(new ArrayList<CouponBean>());
        View view = getLayoutInflater().inflate(R.layout.user_empty_view, null);
        // -1 for both width and height is MATCH_PARENT, so the empty view fills the list area.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // The empty view is attached before its image and text are set. This works because the
        // same inflated view object is changed afterwards.
        couponAdapter.setEmptyView(view);
        ImageView imageView = view.findViewById(R.id.user_coupon_empty_image);
        TextView textView = view.findViewById(R.id.user_coupon_empty_text);
        imageView.setImageResource(R.drawable.couponempty);
        textView.setText("暂无优惠券");
        recyclerView.setAdapter(couponAdapter);

    }

    /**
     * Refreshing in onStart rather than initData reloads the list each time the screen becomes
     * visible again, for example after returning from another screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        refresh();
    }

    @Override
    protected void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refresh();
            }
        });


    }

    public void refresh() {


        RetrofitUtil.getCouponApi().getUserCouponList(1).subscribe(new NormalObserver<BaseBean<List<CouponBean>>>() {
            @Override
            public void onError(Throwable e) {
                // An error keeps the list that is already shown and only stops the spinner,
                // without calling super.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(BaseBean<List<CouponBean>> coupBeanBaseBean) {
                // Replaces the list with whatever the server returns; an empty result shows the empty view.
                if (coupBeanBaseBean != null && coupBeanBaseBean.getData() != null) {
                    couponAdapter.setNewData(coupBeanBaseBean.getData());
                }
                // Runs whether or not data arrived, so the spinner never stays on after a reply.
                swipeRefreshLayout.setRefreshing(false);
            }
        });


    }

    @Override
    protected int getLayout() {
        return R.layout.activity_coupon_list;
    }
}
