/*
 * Runs the settings screen: update check, feedback and about pages, logout, and a hidden way into
 * ChangeServerActivity. On open, initData runs a silent update check that marks the update row
 * with a red dot or shows the up-to-date toast. Tapping the row repeats the check and opens the
 * download dialog when a newer build exists. Logout asks for confirmation, then clears local login
 * state and returns to MainActivity whether the server call succeeds or fails.
 */
package com.qualaria.auto.chargingPile.module.account.user.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.activity.TitleView;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.user.NewRegBean;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver;
import com.qualaria.auto.chargingPile.module.home.view.activity.MainActivity;
import com.qualaria.auto.chargingPile.utils.AppUtils;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.widget.CommonDialog;
import com.qualaria.auto.chargingPile.widget.CustomProgressDialog;

import cn.jpush.android.api.JPushInterface;

/**
 * des: 设置
 */
public class SettingsActivity extends BaseActivity {

    @BindView(R.id.rl_update)
    RelativeLayout mRlUpdate;
    @BindView(R.id.rl_about)
    RelativeLayout mRlAbout;
    @BindView(R.id.rl_suggest)
    RelativeLayout mRlSuggest;
    @BindView(R.id.rl_logout)
    RelativeLayout mRlLogout;
    @BindView(R.id.iv_update)
    ImageView mIvUpdate;


    /**
     * Update info from the most recent check; it may be null.
     */
    private NewRegBean mData;
    /**
     * Start in milliseconds of the current title-tap window; its initial 0 makes the first tap
     * always open a new window.
     */
    private long time = 0;
    /**
     * Taps counted inside the current three-second window.
     */
    private int count = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {
        setTitle("设置");
        hideTextRight();
    }

    @Override
    protected void initData() {
        checkUpdate(false);
    }

    @Override
    protected void initListener() {
        getTitleView(TitleView.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("----------onCLick");
                System.out.println("onclick");
                // A tap more than 3000 ms after the window start only restarts the window; later
                // taps raise count without moving time. Taps at 0, 0.5, 1, 1.5, 2 and 2.5 s reach
                // count 5 on the sixth tap and open the screen, and each further tap in that
                // window opens it again.
                if (System.currentTimeMillis() - time > 3000) {
                    time = System.currentTimeMillis();
                    count = 0;
                    return;
                }
                count++;
                if (count >= 5) {
                    ChangeServerActivity.Companion.show(mContext);
                }
            }
        });
        // 点击升级
        mRlUpdate.setOnClickListener(v -> {
            // 检查更新
            checkUpdate(true);

        });

        // 点击反馈意见
        mRlSuggest.setOnClickListener(v -> startActivity(new Intent(this, SuggestActivity.class)));
        // 点击关于
        mRlAbout.setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));


        // 点击退出登录
        mRlLogout.setOnClickListener(v -> {
            CommonDialog dialog = new CommonDialog(SettingsActivity.this);
            dialog.setInfo("确定要退出登录吗？");
            dialog.setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                @Override
                public void onClick() {
                    // Notifications are cleared before the logout request, whatever its outcome.
                    JPushInterface.clearAllNotifications(mContext);
                    RetrofitUtil.getUserApi().logout()
                            .subscribe(new NormalObserver<String>() {
                                @Override
                                public void onSuccess(String value) {
                                    // Local login state is cleared and the task returns to
                                    // MainActivity on success and on error alike, so logout never
                                    // stays blocked by the network.
                                    UserConfigs.userLoginOut();
                                    MainActivity.showCleaTopInit(mContext, true);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    UserConfigs.userLoginOut();
                                    MainActivity.showCleaTopInit(mContext, true);
                                }
                            });
                }
            });
            dialog.show();

        });
    }


    /**
     * With isShowDialog true, the user is told the result directly; with false, only the red dot
     * is set, though the up-to-date toast can still appear.
     */
    private void checkUpdate(boolean isShowDialog) {
        int appVersionCode = AppUtils.getVersionCode(this);
        // The installed version code is sent as a string, and the reply's version code is compared
        // against the same value.
        RetrofitUtil.getUserApi().getNewest("1", "" + appVersionCode)
                .subscribe(new NormalObserver<BaseBean<NewRegBean>>() {
                    @Override
                    public void onSuccess(BaseBean<NewRegBean> value) {
                        if (value == null) {
                            return;
                        }
                        if (isShowDialog) {
                            // A manual check treats missing data the same as an older or equal
                            // version and shows the up-to-date toast.
                            if (value.getData() == null) {
                                ToastUtils.showShort("已是最新版本");
                            } else {
                                mData = value.getData();
                                // With an installed code of 12, a server code of 13 opens the
                                // download dialog, while 12 shows the toast.
                                if (value.getData().getVersionCode() > appVersionCode) {
                                    new CustomProgressDialog.Builder(mActivity, mData).create().show();
                                } else {
                                    ToastUtils.showShort("已是最新版本");
                                }
                            }
                        } else {
                            mData = value.getData();
                            // 检查更新
                            if (value.getData() != null && value.getData().getVersionCode() != 0) {
                                // 显示红点
                                if (value.getData().getVersionCode() > appVersionCode) {
                                    mIvUpdate.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.showShort("已是最新版本");
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
