/*
 * Lists the user's withdrawal accounts in a pull-to-refresh list and lets them add one through a
 * plus icon in the title bar that opens BindPresentAcountActivity. The list is fetched from the
 * pay API on every resume and on each swipe, and a reply with two or more accounts makes the plus
 * icon unclickable. A CheckPayPasswordPresenter is attached in initData, given to the list adapter
 * and detached in onDestroy. As the presenter's view, the activity answers viewSetPayPassword with
 * a dialog that leads to password setup. emptyView is registered with the recycler as its empty
 * view.
 */
package com.qualaria.auto.chargingPile.module.account.money;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.activity.TitleView;
import com.qualaria.auto.chargingPile.base.googlemvp.pay.ChargePayContract;
import com.qualaria.auto.chargingPile.base.googlemvp.pay.CheckPayPasswordPresenter;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.money.WithDrawalBean;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.PasswordSettingActivity;
import com.qualaria.auto.chargingPile.module.account.money.adapter.AccountListAdapter;
import com.qualaria.auto.chargingPile.widget.CommonDialog;
import com.qualaria.auto.chargingPile.widget.UserEmptyRecyclerView;

import java.util.List;

public class PresentAccountActivity extends BaseActivity  implements ChargePayContract.View {

    @BindView(R.id.account_recyclerView)
    UserEmptyRecyclerView recyclerView;
    @BindView(R.id.account_swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_re)
    RelativeLayout emptyView;
    @BindView(R.id.empty_image)
    ImageView imageView;
    @BindView(R.id.empty_text)
    TextView textView;
    /**
     * The plus icon in the title bar; its clickable state is set again from the size of each list
     * reply.
     */
    private ImageView imageRight;
    private AccountListAdapter accountListAdapter;
    /**
     * Created and attached in initData and detached in onDestroy; the adapter holds the same
     * instance.
     */
    private CheckPayPasswordPresenter checkPayPasswordPresenter;
    @Override
    protected int getLayout() {
        return R.layout.activity_present_acount;
    }

    @Override
    protected void initData() {
        setTitle("提现账户");
        hideTextRight();
        // Fills the empty-state image and text once here; the recycler is given that layout as its
        // empty view further down.
        imageView.setImageResource(R.drawable.noaccount);
        textView.setText("暂无提现账户");
        checkPayPasswordPresenter=new CheckPayPasswordPresenter();
        checkPayPasswordPresenter.attachView(this);
        imageRight=  (ImageView)  getTitleView(TitleView.iv_right);
        imageRight.setVisibility(View.VISIBLE);
        imageRight.setImageResource(R.drawable.jia_black);
        imageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(PresentAccountActivity.this,BindPresentAcountActivity.class);
                startActivity(intent);
            }
        });
        accountListAdapter=new AccountListAdapter(this);
        if(checkPayPasswordPresenter!=null){
            accountListAdapter.setCheckPayPasswordPresenter(checkPayPasswordPresenter);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(accountListAdapter);
        recyclerView.setEmptyView(emptyView);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume picks up an account added in BindPresentAcountActivity when
        // the user comes back.
        refresh();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Pull-to-refresh reuses the same fetch, which turns the spinner off when it finishes.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Fetches the withdrawal accounts and gives them to the adapter. setRefreshing(false) runs
     * first on success, so the spinner stops even on the early returns for a null reply or null
     * data, and it also stops on error.
     */
    public  void  refresh(){
        RetrofitUtil.getPayApi()
                .withdrawalList()
                .subscribe(new NormalObserver<BaseBean<List<WithDrawalBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    @Override
                    public void onSuccess(BaseBean<List<WithDrawalBean>> t) {
                        swipeRefreshLayout.setRefreshing(false);
                        if(t==null){
                            return;
                        }
                        if(t.getData()==null){
                            return;
                        }
                        // Example: with 2 accounts the plus icon stops responding to taps, and
                        // with 0 or 1 it becomes clickable again, so the limit is applied again
                        // after each fetch.
                        if(t.getData().size()>=2){
                            imageRight.setClickable(false);
                        }else{
                            imageRight.setClickable(true);
                        }
                         if(t.getData().size()>=0){
                             // Replaces the adapter's data with the reply, so an empty list clears
                             // the rows.
                             accountListAdapter.setNewData(t.getData());
                             accountListAdapter.notifyDataSetChanged();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void viewSetPayPassword() {
        CommonDialog dialog=new CommonDialog(mContext);
        dialog.setIvIcon(false);
        dialog.setInfo("您还未设置支付密码,请先设置");
        dialog.setOnSureClickListener(new CommonDialog.OnSureClickListener() {
            @Override
            public void onClick() {
                PasswordSettingActivity.showResult(mContext,1,false);
            }
        });
        dialog.show();
    }

    @Override
    public void viewCommitOrder() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching pairs with the attachView call in initData.
        if(checkPayPasswordPresenter!=null){
            checkPayPasswordPresenter.detach();
        }
    }
}
