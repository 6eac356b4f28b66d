/*
 * Lets the user type a device number by hand and look up the matching charging guns. The next
 * button is enabled only while the field has text. A press sends the trimmed text to
 * getChargingPileNo. A single match opens ChargeDetailActivity directly, and several matches open
 * ChooseGunTypeDialog, whose confirm opens the detail screen for the chosen gun. isCheckAble is
 * shared by the click handler and the request callbacks so that a new lookup cannot start while
 * one is pending.
 */
package com.qualaria.auto.chargingPile.module.normal.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.gunbean.GunTypeBean;
import com.qualaria.auto.chargingPile.bean.station.ScanStakeBean;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.home.view.dialog.ChooseGunTypeDialog;
import com.qualaria.auto.chargingPile.module.normal.gun.ChargeDetailActivity;
import com.qualaria.auto.chargingPile.utils.StatusBarUtils;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.utils.ViewUtil;

/**
 * @describe：扫码-手动添加界面
 */
public class ScanManualActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_scan_back)
    TextView tvScanBack;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.btn_num)
    Button btnNext;

    /**
     * Filled from the "id" extra in onCreate; stays -1 when there is no intent or no such extra.
     */
    private int id = -1;
    /**
     * Re-entry guard for the next button: cleared when a lookup starts and set back to true on
     * each path that ends it (fast double click, empty input, success, error), so a press during a
     * pending request returns at once.
     */
    boolean isCheckAble = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_scan_manual;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitle();
        isNeedSetStatusColor = false;
        StatusBarUtils.setStatusBarFullScreen(mActivity);
        StatusBarUtils.initStatBar(mActivity, true, R.color._00000000);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra("id", -1);
        }
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    btnNext.setEnabled(true);
                    btnNext.setSelected(true);
                } else {
                    btnNext.setEnabled(false);
                    btnNext.setSelected(false);
                }
            }
        });
    }

    /**
     * Launch helper; the id is stored under the same "id" key that onCreate reads back.
     */
    public static void show(Context context, int id) {
        Intent intent = new Intent(context, ScanManualActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.tv_scan_back, R.id.btn_num})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_scan_back:
                finish();
                break;
            case R.id.btn_num:
                Logger.v("isCheckAble="+isCheckAble);
                if (!isCheckAble) {
                    return;
                }
                // The guard is cleared before the double-click check, so that check must restore
                // it on its early return or the button would stay inert.
                isCheckAble = false;
                if (ViewUtil.isFastDoubleClick()) {
                    isCheckAble = true;
                    return;
                }
                // Catches input that is empty after trimming, such as "   ", which the text
                // watcher lets through.
                if (etNum.getText().toString().trim().length() == 0) {
                    Logger.v("isCheckAble=请输入其他设备号 "+isCheckAble);
                    ToastUtils.showShort("请输入其他设备号");
                    isCheckAble = true;
                    return;
                }
                String num=etNum.getText().toString().trim();
                // The lookup is asynchronous; isCheckAble stays false until onSuccess or onError
                // sets it back.
                RetrofitUtil.getStationApi().getChargingPileNo(num).subscribe(new BaseObserver<ScanStakeBean>((BaseActivity) mActivity){

                    @Override
                    public void onSuccess(ScanStakeBean o) {
                        Log.e(TAG, "onNext: "+o.data);
                        // Only code 0 with a non-empty list counts as a match; any other reply
                        // shows the same prompt as empty input.
                        if (o.code==0&&o.data!=null&&!o.data.isEmpty()){
                            Log.e(TAG, "onNext: size="+o.data.size());
                            // Exactly one gun skips the choice. For two or more, the dialog's
                            // confirm dismisses it and opens the detail screen for the gun it
                            // passes back.
                            if (o.data.size()==1){
                                GunTypeBean data=o.data.get(0);
                                viewGoChargeDetail(data);
                                isCheckAble = true;
                            }else {
                                ChooseGunTypeDialog dialog=new ChooseGunTypeDialog(mContext,o.data);
                                dialog.show();
                                dialog.setOnConfirmListener(new ChooseGunTypeDialog.OnConfirmListener() {
                                    @Override
                                    public void onClick(GunTypeBean data, int gunType) {
                                        Log.e(TAG, "onClick: next");
                                        dialog.dismiss();
                                        viewGoChargeDetail(data);
                                        isCheckAble = true;
                                    }
                                });
                            }
                        }else {
                            ToastUtils.showShort("请输入其他设备号");
                            isCheckAble = true;
                        }
                        isCheckAble = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request must reopen the button, or every later press would
                        // return early.
                        isCheckAble = true;
                    }
                });

                break;
        }
    }
    /**
     * Passes the gun's id, pile, charging-number and station fields to ChargeDetailActivity; the
     * final null is where the QR scan screen passes the whole GunTypeBean.
     */
    private void viewGoChargeDetail(GunTypeBean data){
        ChargeDetailActivity.show(mContext, data.id, data.chargingPileId, data.chargingNo,data.pileNo,data.chargingStationId,null);
    }
}
