/*
 * Shows the details of one charging gun, including station name, pile and gun number, current
 * type, parking spot and the charging and parking fees, and lets the user go on to choose how to
 * charge. The screen is filled at once from a GunTypeBean passed in the intent and then redrawn
 * from getChargingRate. The same requestData runs again on pull-to-refresh and from the
 * network-error title view. setDatas may replace chargingId and chargingStationId with the
 * server's values, and goChargeTypeActivity passes these ids on to ChargeTypeActivity. Ticking the
 * agreement row enables the next button, and unticking it disables the button.
 */
package com.qualaria.auto.chargingPile.module.normal.gun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.TitleView;
import com.qualaria.auto.chargingPile.base.activity.web.CommonWebViewActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.gunbean.GunTypeBean;
import com.qualaria.auto.chargingPile.config.AppConstant;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.normal.charge.ChargeDetailBaseActivity;
import com.qualaria.auto.chargingPile.module.normal.charge.ChargeTypeActivity;
import com.qualaria.auto.chargingPile.utils.FengchaoTypeUtils;
import com.qualaria.auto.chargingPile.utils.StringUtil;
import com.qualaria.auto.chargingPile.utils.ViewUtil;

import io.reactivex.disposables.Disposable;

public class ChargeDetailActivity extends ChargeDetailBaseActivity  {
    @BindView(R.id.button_next)
    Button mButtonNext;
    @BindView(R.id.tv_stationName)
    TextView tvStationName;
    @BindView(R.id.tv_businessHours)
    TextView tvBusinessHours;
    @BindView(R.id.tv_pileNum)
    TextView tvPileNum;
    @BindView(R.id.tv_gunNum)
    TextView tvGunNum;
    @BindView(R.id.tv_gunType)
    TextView tvGunType;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_park)
    TextView tvPark;
    @BindView(R.id.tv_parkFee)
    TextView tvParkFee;
    @BindView(R.id.loginAct_cb_licence)
    CheckBox checkBox;
    @BindView(R.id.tv_addition)
    TextView tvAddition;
    @BindView(R.id.relative_layout_main)
    RelativeLayout relativeLayoutMain;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private GunTypeBean gunTypeBean;
    /**
     * Read once in onCreate. setDatas can later replace chargingId and chargingStationId, but
     * chargingPileId only ever comes from the intent.
     */
    private long chargingId;
    private long chargingPileId;
    private String chargingNo;
    private String pileNo;
    private long chargingStationId;


    /**
     * Mirrors the agreement checkbox; only the click handler changes it, and it sets the checkbox
     * and the next button's selected and enabled states together.
     */
    private boolean isChecked;

    /**
     * Each extra is written under the key onCreate reads it back with; the bean goes in as a
     * Serializable extra, which matches the getSerializableExtra cast.
     */
    public static void show(Context context, long chargingId, long chargingPileId, String chargingNo ,String pileNo ,long chargingStationId,GunTypeBean gunTypeBean) {
        Intent intent = new Intent(context, ChargeDetailActivity.class);
        intent.putExtra("chargingId", chargingId);
        intent.putExtra("chargingPileId", chargingPileId);
        intent.putExtra("chargingNo", chargingNo);
        intent.putExtra("pileNo", pileNo);
        intent.putExtra("chargingStationId", chargingStationId);
        intent.putExtra("gunTypeBean", gunTypeBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_gundetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("充电枪详情");
        Intent intent = getIntent();
        gunTypeBean = (GunTypeBean) intent.getSerializableExtra("gunTypeBean");
        // Missing numeric ids default to 0, which setDatas treats as unknown and may fill from the
        // bean.
        chargingId = intent.getLongExtra("chargingId", 0);
        chargingPileId = intent.getLongExtra("chargingPileId", 0);
        chargingNo = intent.getStringExtra("chargingNo");
        pileNo = intent.getStringExtra("pileNo");
        chargingStationId = intent.getLongExtra("chargingStationId", 0);

        System.out.println("---------------chargingId ChargeDetailActivity=" + chargingId + "chargingPileId=" + chargingPileId);


        // Draws the passed bean straight away so the screen is not blank while requestData runs;
        // the response then redraws it.
        if (gunTypeBean != null) {
            setDatas(gunTypeBean);
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        // The network-error view in the title retries the same request.
        getTitleView(TitleView.network_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        requestData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        System.out.println("xxxxonStart");
        if(gunTypeBean != null){

        }
    }

    private void requestData() {
        RetrofitUtil.getStationApi().getChargingRate(chargingId).subscribe(new BaseObserver<BaseBean<GunTypeBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The progress bar appears as soon as the request is subscribed; both outcomes
                // hide it and stop the swipe spinner.
                super.onSubscribe(d);
                showProgressBar(true);
            }

            @Override
            public void onSuccess(BaseBean<GunTypeBean> obj) {
                System.out.println("---------------ChargeDetailActivity=" + obj);

                // Only code 0 with a body redraws the screen. Any other answer, like an error,
                // shows the reload view over relativeLayoutMain and leaves the earlier values in
                // the text views.
                if (obj.getCode() == 0 && obj.data!=null) {
                    showReloadView(false, relativeLayoutMain);
                     GunTypeBean bean = obj.data;
                     setDatas(bean);
                } else {
                    showReloadView(true, relativeLayoutMain);

                }
                showProgressBar(false);
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                showReloadView(true, relativeLayoutMain);
                showProgressBar(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setDatas(GunTypeBean bean) {
        // 如果没有，再用充电站id
        if ((chargingStationId == 0) && (bean.chargingStationId != 0)) {
            // A station id from the intent wins; the bean's id is used only when the intent gave 0
            // and the bean's id is nonzero.
            chargingStationId = bean.chargingStationId;
        }
        // A nonzero bean id replaces chargingId, so later refreshes and goChargeTypeActivity use
        // the id the server returned.
        if (bean.id != 0) {
            chargingId = bean.id;
        }
        String stationName = bean.chargingStationName;
        // Falls back to stationName when chargingStationName is null or empty; for example, a bean
        // with only stationName set still shows a name.
        if (bean.chargingStationName == null || bean.chargingStationName.isEmpty()) {
            stationName = bean.stationName;
        }
        tvStationName.setText(stationName);
        // The gun number and the current type are shown through FengchaoTypeUtils' conversions,
        // not as raw values.
        String gunNum = FengchaoTypeUtils.getGunTypeString(bean.chargingNo);
        tvGunNum.setText(gunNum);
        String pileNo = bean.pileNo;
        tvPileNum.setText(pileNo);
        String parkNo = bean.parkNo;
        tvPark.setText(parkNo);
        int type = bean.pileCurrentType;
        String pileCurrentType = FengchaoTypeUtils.getPileCurrentType(bean.pileCurrentType);
        tvGunType.setText(pileCurrentType);
        double peakTimeRate = bean.peakTimeRate;
        // Both fees are formatted by StringUtil.decimalFormat0LeftZero and followed by their unit
        // strings; only the peak-time rate is shown as the charging fee.
        String price = StringUtil.decimalFormat0LeftZero(peakTimeRate);
        tvFee.setText(price + getString(R.string.charging_unit));
        double parkRate = bean.parkRate;
        String parkPrice = StringUtil.decimalFormat0LeftZero(parkRate);
        tvParkFee.setText(parkPrice + getString(R.string.parking_unit));
    }

    @OnClick({R.id.button_next, R.id.loginAct_rl_check_box, R.id.tv_addition})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_next:
                // Rapid repeat taps on next are dropped before btnNext runs.
                if (ViewUtil.isFastDoubleClick()) {
                    return;
                }
                btnNext();
                break;
            case R.id.loginAct_rl_check_box:
                // Toggled from the row rather than from the CheckBox itself. The checkbox, the
                // button's selected state and its enabled state are all set from this one flag, so
                // they cannot drift apart.
                isChecked = !isChecked;
                System.out.println("--------------------------onClick" + isChecked);
                checkBox.setChecked(isChecked);
                mButtonNext.setSelected(isChecked);
                mButtonNext.setEnabled(isChecked);
                break;
            case R.id.tv_addition:
                if (ViewUtil.isFastDoubleClick()) {
                    return;
                }
                // Opens the charging agreement page at AppConstant.CHARGING_AGREEMENT_URL in the
                // shared web view screen.
                CommonWebViewActivity.Companion.show(mContext, AppConstant.CHARGING_AGREEMENT_URL, "充电协议");
                break;
        }
    }

    @Override
    public void goChargeTypeActivity() {
        // Passes the three ids, as updated by setDatas, to ChargeTypeActivity; chargingPileId is
        // still the intent's value.
        ChargeTypeActivity.show(mContext,chargingId,chargingPileId,chargingStationId);
    }
}
