/*
 * Shows the three social accounts, QQ, WeChat and Weibo, as rows with a bound or unbound state,
 * and lets the user unbind or bind each one. onCreate fills fixed default rows and then merges in
 * the accounts the server reports for the current user. Tapping a bound row confirms and sends an
 * unbind request. Tapping an unbound row starts that platform's authorization, chosen by row
 * position. The authorization outcome reaches qqLogin, weChatLogin or weiboLogin, which send a
 * bind request and mark the matching row bound with the returned id, so the rows must stay in QQ,
 * WeChat, Weibo order.
 */
package com.qualaria.auto.chargingPile.module.account.user.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.user.BindBean;
import com.qualaria.auto.chargingPile.bean.user.SocialNumberBean;
import com.qualaria.auto.chargingPile.bean.user.request.BindNumberRequest;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.BaseThirdLoginActivity;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SocialNumberActivity extends BaseThirdLoginActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Shared by onCreate, the click handler and the three bind callbacks; every status change is
     * written into its items and then redrawn with notifyDataSetChanged.
     */
    SocialNumberAdapter socialNumberAdapter;

    /**
     * Labels used both as row names and, through getTypeByUnionType, in the unbind confirmation
     * text.
     */
    String QQ = "QQ";
    String WEIXI = "微信";
    String WEIBO = "微博";

    @Override
    protected int getLayout() {
        return R.layout.activity_social_number;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the returned result to the QQ SDK, which delivers the outcome of mTencent.login
        // to baseUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        // mSsoHandler can be null, so the Weibo authorization result is forwarded only when it
        // exists.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("社交账户绑定");
        hideTextRight();
        socialNumberAdapter = new SocialNumberAdapter(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(socialNumberAdapter);
        // Default rows in the order QQ, WeChat, Weibo; the first value matches the codes in
        // getTypeByUnionType (1, 3, 2). The order matters because the click handler picks the
        // authorization by position 0, 1, 2, and the merge below rewrites names by index. The list
        // shows right away, before the server replies.
        List<SocialNumberBean.DataBean> list = new ArrayList<>();
        list.add(new SocialNumberBean.DataBean(1, QQ, R.drawable.qq_bind, true, false));
        list.add(new SocialNumberBean.DataBean(3, WEIXI, R.drawable.weixin_bind, true, false));
        list.add(new SocialNumberBean.DataBean(2, WEIBO, R.drawable.weibo_bind, false, false));
        socialNumberAdapter.setNewData(list);
        RetrofitUtil.getUserApi().showSocialNumber(UserConfigs.getUserId())
                .subscribe(new BaseObserver<SocialNumberBean>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(SocialNumberBean socialNumberBean) {
                        if (socialNumberBean.code == 0) {
                            // A non-zero code, or a null or empty list, leaves the default rows as
                            // they are.
                            if (socialNumberBean.data != null && !socialNumberBean.data.isEmpty()) {
                                List<SocialNumberBean.DataBean> data = socialNumberBean.data;
                                List<SocialNumberBean.DataBean> data1 = socialNumberAdapter.getData();
                                List<SocialNumberBean.DataBean> tmpData = new ArrayList<>();
                                // Builds tmpData from the default rows: each default row is
                                // compared with every server entry by DataBean.equals, and each
                                // matching server entry is marked bound and taken in its place. A
                                // row with no match is kept and marked unbound. Example: if the
                                // server returns only the WeChat entry, tmpData becomes [QQ
                                // default unbound, WeChat server entry bound, Weibo default
                                // unbound].
                                for (int index = 0; index < data1.size(); index++) {
                                    boolean temp = false;
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data1.get(index).equals(data.get(i))) {
                                            data.get(i).isBind = true;
                                            tmpData.add(data.get(i));
                                            temp = true;
                                        }

                                        // The no-match decision waits until the last server entry
                                        // has been checked; it can run only because the server
                                        // list was checked as non-empty above.
                                        if (i == data.size() - 1) {
                                            if (!temp) {
                                                data1.get(index).isBind = false;
                                                tmpData.add(data1.get(index));
                                            }
                                        }
                                    }
                                }
                                // Display name, icon and divider are assigned by index. This
                                // relies on tmpData holding at least three rows in QQ, WeChat,
                                // Weibo order, which the loop yields when each default row matches
                                // at most one server entry.
                                tmpData.get(0).name = QQ;
                                tmpData.get(0).res = R.drawable.qq_bind;
                                tmpData.get(0).isShowBottom = true;
                                tmpData.get(1).name = WEIXI;
                                tmpData.get(1).res = R.drawable.weixin_bind;
                                tmpData.get(1).isShowBottom = true;
                                tmpData.get(2).name = WEIBO;
                                tmpData.get(2).res = R.drawable.weibo_bind;
                                tmpData.get(2).isShowBottom = false;
                                socialNumberAdapter.setNewData(tmpData);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

        // Only the fl_bind child registered in the adapter's convert triggers this listener.
        socialNumberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.fl_bind: {
                        SocialNumberBean.DataBean dataBean = socialNumberAdapter.getItem(position);
                        Log.e(TAG, "onItemChildClick: " + dataBean);
                        if (dataBean != null) {
                            // A bound row asks for confirmation and then unbinds; an unbound row
                            // starts authorization instead.
                            if (dataBean.isBind) {
                                CommonBuilderDialog.Builder builder = new CommonBuilderDialog.Builder(mContext);
                                builder.setMessage("确定要接除与" + getTypeByUnionType(dataBean.unionType) + "绑定吗");
                                builder.setCancelable(false);
                                builder.setIsOne(false);
                                builder.setPrompt(true);
                                builder.setPositiveButton("解除绑定", (dialog, which) -> {
                                    // Unbinds by the row's id, which comes from the server entry
                                    // merged in onCreate or from one of the bind callbacks below.
                                    RetrofitUtil.getUserApi().unBindSocialAccount(dataBean.id)
                                            .subscribe(new BaseObserver<SocialNumberBean>((BaseActivity) mActivity) {
                                                @Override
                                                public void onSubscribe(Disposable disposable) {
                                                    super.onSubscribe(disposable);
                                                    showProgressBar(true);
                                                }

                                                @Override
                                                public void onSuccess(SocialNumberBean socialNumberBean) {
                                                    Log.e(TAG, "onNext: " + socialNumberBean);
                                                    if (socialNumberBean.code == 0) {
                                                        // On success the dialog closes and only the local
                                                        // row is flipped to unbound; the list is not
                                                        // reloaded from the server.
                                                        dialog.dismiss();
                                                        ToastUtils.showShort("完成解绑");
                                                        socialNumberAdapter.getItem(position).isBind = false;
                                                        socialNumberAdapter.notifyDataSetChanged();
                                                    } else if (socialNumberBean.message != null) {
                                                        ToastUtils.showShort(socialNumberBean.message.toString());
                                                    }
                                                    // Runs for success and failure codes alike, so the
                                                    // spinner started in onSubscribe is hidden once a
                                                    // reply arrives; onError hides it too.
                                                    showProgressBar(false);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    super.onError(e);
                                                    showProgressBar(false);
                                                }
                                            });
                                });
                                builder.setNegativeButton("取消", (dialog, which) -> {
                                    dialog.dismiss();
                                });
                                builder.create().show();
                            } else {
                                // The platform is chosen by position, not by unionType. Position 0
                                // is QQ, 1 is WeChat and 2 is Weibo only while the rows keep their
                                // default order.
                                switch (position) {
                                    case 0: {
                                        if (mTencent != null) {
                                            Log.e(TAG, "onItemChildClick: login");
                                            // The QQ result comes back through onActivityResult to
                                            // baseUiListener.
                                            mTencent.login(mActivity, "all", baseUiListener);
                                        } else {
                                            Log.e(TAG, "onClick: mTencent is null");
                                        }
                                        break;
                                    }
                                    case 1: {
                                        // Without the WeChat app installed, only a toast is shown
                                        // and no request is sent.
                                        if (!wxapi.isWXAppInstalled()) {
                                            ToastUtils.showShort("请安装微信");
                                        } else {
                                            SendAuth.Req req = new SendAuth.Req();
                                            // Asks WeChat for authorization with the user-info
                                            // scope and a fixed state value.
                                            req.scope = "snsapi_userinfo";
                                            req.state = "none";
                                            wxapi.sendReq(req);
                                        }
                                        break;
                                    }
                                    case 2: {
                                        // The spinner is shown before Weibo authorization, whose
                                        // result is delivered through authorizeCallBack in
                                        // onActivityResult.
                                        showProgressBar(true);
                                        if (mSsoHandler != null) {
                                            mSsoHandler.authorize(new SocialNumberActivity.SelfWbAuthListener());
                                        } else {
                                            Log.e(TAG, "onClick: ssohandler is null");
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Maps a unionType code to its label: 1 gives QQ, 2 Weibo and 3 WeChat. Any other value gives
     * an empty string, so the unbind prompt then names no platform.
     */
    final String getTypeByUnionType(int type) {
        switch (type) {
            case 1: {
                return QQ;
            }
            case 2: {
                return WEIBO;
            }
            case 3: {
                return WEIXI;
            }
            default: {
                return "";
            }
        }
    }

    /**
     * @param identifier 社交账号唯一标识
     * @param type       1-QQ,2-微博,3-微信
     * @param nickName   昵称
     * @param uuid       uuid
     */
    @Override
    public void qqLogin(String identifier, String type, String nickName, String uuid) {
        super.qqLogin(identifier, type, nickName, uuid);
        Log.e(TAG, "qqLogin: ");
        // type must hold a decimal integer, because Integer.valueOf throws NumberFormatException
        // for anything else, including null. The current user id is sent so the server links the
        // social account to that user.
        BindNumberRequest request = new BindNumberRequest(UserConfigs.getUserId(), identifier, Integer.valueOf(type), nickName, "",
                uuid);
        RetrofitUtil.getUserApi().bindSocialAccount(request)
                .subscribe(new BaseObserver<BindBean>((BaseActivity) mActivity) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Shows the spinner when the request is subscribed; onSuccess and onError
                        // hide it.
                        showProgressBar(true);
                    }

                    @Override
                    public void onSuccess(BindBean bindBean) {
                        Log.e(TAG, "onNext: " + bindBean);
                        if (bindBean.code == 0) {
                            ToastUtils.showShort("绑定成功");
                            if (socialNumberAdapter != null) {
                                // Finds the QQ row as the last row with unionType 1, and position
                                // stays 0 if there is none. With the default rows [1, 3, 2] the
                                // result is 0.
                                int position = 0;
                                for (int i = 0; i < socialNumberAdapter.getData().size(); i++) {
                                    if (socialNumberAdapter.getData().get(i).unionType == 1) {
                                        position = i;
                                    }
                                }
                                // Stores the bind id from the response so that a later unbind
                                // sends it to unBindSocialAccount.
                                socialNumberAdapter.getItem(position).id = bindBean.data;
                                socialNumberAdapter.getItem(position).isBind = true;
                                socialNumberAdapter.notifyDataSetChanged();
                            }
                        } else if (bindBean.code == 10001) {
                            if (bindBean.message != null) {
                                ToastUtils.showShort(bindBean.message.toString());
                            }
                        }
                        showProgressBar(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showProgressBar(false);
                    }
                });
    }

    /**
     * Starts this screen from the given context with no extras; the screen reads the user id from
     * UserConfigs itself.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, SocialNumberActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void weChatLogin(String identifier, String type, String nickName, String uuid) {
        super.weChatLogin(identifier, type, nickName, uuid);
        // Same bind flow as qqLogin without the spinner handling; the row is found by unionType 3.
        BindNumberRequest request = new BindNumberRequest(UserConfigs.getUserId(), identifier, Integer.valueOf(type), nickName, "",
                uuid);
        RetrofitUtil.getUserApi().bindSocialAccount(request)
                .subscribe(new BaseObserver<BindBean>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(BindBean bindBean) {
                        Log.e(TAG, "onNext: " + bindBean);
                        if (bindBean.code == 0) {
                            ToastUtils.showShort("绑定成功");
                            if (socialNumberAdapter != null) {
                                // With default rows [1, 3, 2], the last row with unionType 3 is
                                // position 1; if there is none, 0 is used.
                                int position = 0;
                                for (int i = 0; i < socialNumberAdapter.getData().size(); i++) {
                                    if (socialNumberAdapter.getData().get(i).unionType == 3) {
                                        position = i;
                                    }
                                }
                                socialNumberAdapter.getItem(position).isBind = true;
                                socialNumberAdapter.getItem(position).id = bindBean.data;
                                socialNumberAdapter.notifyDataSetChanged();
                            }
                        } else if (bindBean.code == 10001) {
                            if (bindBean.message != null) {
                                ToastUtils.showShort(bindBean.message);
                            }
                        }
                    }
                });
    }

    @Override
    protected void weiboLogin(String identifier, String type, String nickName, String uuid) {
        super.weiboLogin(identifier, type, nickName, uuid);
        // Same bind flow as weChatLogin; the row is matched by unionType 2.
        BindNumberRequest request = new BindNumberRequest(UserConfigs.getUserId(), identifier, Integer.valueOf(type), nickName, "",
                uuid);
        RetrofitUtil.getUserApi().bindSocialAccount(request)
                .subscribe(new BaseObserver<BindBean>((BaseActivity) mActivity) {
                    @Override
                    public void onSuccess(BindBean bindBean) {
                        Log.e(TAG, "onNext: " + bindBean);
                        if (bindBean.code == 0) {
                            ToastUtils.showShort("绑定成功");
                            if (socialNumberAdapter != null) {
                                int position = 0;
                                for (int i = 0; i < socialNumberAdapter.getData().size(); i++) {
                                    // With default rows [1, 3, 2] this resolves to position 2.
                                    if (socialNumberAdapter.getData().get(i).unionType == 2) {
                                        position = i;
                                    }
                                }
                                socialNumberAdapter.getItem(position).isBind = true;
                                socialNumberAdapter.getItem(position).id = bindBean.data;
                                socialNumberAdapter.notifyDataSetChanged();
                            }
                        } else if (bindBean.code == 10001) {
                            if (bindBean.message != null) {
                                ToastUtils.showShort(bindBean.message.toString());
                            }
                        }
                    }
                });
    }

    /**
     * Fills each item_social_number row from a DataBean: icon and label from res and name, status
     * text and selected state from isBind, and the divider from isShowBottom.
     */
    class SocialNumberAdapter extends BaseQuickAdapter<SocialNumberBean.DataBean, BaseViewHolder> {

        public SocialNumberAdapter(int feedCommentList) {
            super(R.layout.item_social_number);
        }

        @Override
        protected void convert(BaseViewHolder helper, SocialNumberBean.DataBean socialNumberBean) {
            ImageView iv_icon = helper.getView(R.id.iv_icon);
            iv_icon.setImageResource(socialNumberBean.res);
            TextView tv_type = helper.getView(R.id.tv_type);
            tv_type.setText(socialNumberBean.name);
            TextView tv_bind = helper.getView(R.id.tv_bind);
            tv_bind.setText(socialNumberBean.isBind ? "已绑定" : "未绑定");
            // The selected state mirrors isBind so that the layout can style bound rows
            // differently.
            tv_bind.setSelected(socialNumberBean.isBind);
            FrameLayout fl_bind = (FrameLayout) helper.getView(R.id.fl_bind);
            View view = helper.getView(R.id.view);
            // INVISIBLE rather than GONE keeps the row height the same; the last row, Weibo, hides
            // its divider.
            view.setVisibility(socialNumberBean.isShowBottom ? View.VISIBLE : View.INVISIBLE);
            // Registers fl_bind as a clickable child; without this the onItemChildClick listener
            // set in onCreate never fires.
            helper.addOnClickListener(R.id.fl_bind);
        }
    }

}
