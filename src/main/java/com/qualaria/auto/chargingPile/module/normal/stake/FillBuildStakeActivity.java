/*
 * Collects a request to build charging piles at an address passed in by the previous screen: pile
 * count, reason, applicant name and phone. It then posts the request through the station API.
 * initView reads the address from the intent extra into poiAddressBean and shows it. initListener
 * wires text watchers that enable submit only while all four inputs hold text, plus minus and plus
 * buttons and a count watcher that keep the count between 1 and 999. On submit the phone is
 * checked, the request is built from the address and the fields, and a zero response code opens
 * MainActivity.
 */
package com.qualaria.auto.chargingPile.module.normal.stake;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.stake.PoiAddressBean;
import com.qualaria.auto.chargingPile.bean.station.request.BuildStakeRequest;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.home.view.activity.MainActivity;
import com.qualaria.auto.chargingPile.utils.PhoneUtil;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.widget.ButtonShadowView;

/**
 * 填写建桩信息
 */
public class FillBuildStakeActivity extends BaseActivity {
    @BindView(R.id.scrollView)
    ScrollView myScrollView;
    @BindView(R.id.linear)
    LinearLayout linearLayout;
    @BindView(R.id.location_name)
    TextView locationName;
    @BindView(R.id.btn_commit)
    ButtonShadowView btnCommit;
    @BindView(R.id.charging_pile_reduce)
    ImageView reduce;
    @BindView(R.id.charging_pile_add)
    ImageView add;
    @BindView(R.id.charging_pile_num)
    EditText stationNum;
    @BindView(R.id.reason)
    EditText reason;
    @BindView(R.id.reason_numb)
    TextView reasonNumb;
    @BindView(R.id.apply_man)
    EditText applyMan;
    @BindView(R.id.phone_num)
    EditText phoneNum;
    /**
     * Mirrors the number in stationNum. The minus and plus buttons step it, and the count watcher
     * reads it back after every edit, so both paths stay in step.
     */
    private int amount = 1;
    /**
     * Upper bound for the count, used by the plus button and by the watcher that clamps typed
     * values.
     */
    private int max = 999;
    /**
     * Address chosen earlier, read from the "data" extra in initView.
     */
    private PoiAddressBean poiAddressBean;

    @Override
    protected void initListener() {
        // The name, phone and reason watchers each rerun canClick after an edit. The button turns
        // on once all four fields hold text and turns off again when any of them is cleared.
        applyMan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (canClick()) {
                    btnCommit.setButtonEnable(true);
                } else {
                    btnCommit.setButtonEnable(false);
                }
            }
        });
        phoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (canClick()) {
                    btnCommit.setButtonEnable(true);
                } else {
                    btnCommit.setButtonEnable(false);
                }
            }
        });
        //提交
        btnCommit.setButtonClickListener(new ButtonShadowView.ButtonOnclickListener() {
            @Override
            public void onclick() {
                // The phone check runs first, so a bad number stops submission with a toast even
                // when the address is missing.
                if (!PhoneUtil.isChinaPhoneLegal(phoneNum.getText().toString())) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                BuildStakeRequest buildStakeRequest = new BuildStakeRequest();
                // With no address, nothing is sent and no message is shown.
                if (poiAddressBean != null) {
                    buildStakeRequest.setProvince(poiAddressBean.getProvince());
                    buildStakeRequest.setCity(poiAddressBean.getCity());
                    buildStakeRequest.setArea(poiAddressBean.getDistrict());
                    buildStakeRequest.setStationAddr(poiAddressBean.getDetailAddress());
                    // Coordinates are sent as strings, made by appending an empty string to the
                    // numbers.
                    buildStakeRequest.setStationLng(poiAddressBean.getLongitude() + "");
                    buildStakeRequest.setStationLat(poiAddressBean.getLatitude() + "");
                    // The count watcher refills an emptied stationNum with 1, so the text parsed
                    // here is not empty.
                    buildStakeRequest.setApplyCount(Integer.parseInt(stationNum.getText().toString()));
                    buildStakeRequest.setApplyReason(reason.getText().toString());
                    buildStakeRequest.setApplyName(applyMan.getText().toString());
                    buildStakeRequest.setTelephone(phoneNum.getText().toString());
                    // BaseObserver is given this activity, and the response arrives in onSuccess
                    // or onError below.
                    RetrofitUtil.getStationApi().applyCreate(buildStakeRequest)
                            .subscribe(new BaseObserver<BaseBean>(FillBuildStakeActivity.this) {
                                @Override
                                public void onSuccess(BaseBean baseBean) {
                                    // Only code 0 counts as success: it thanks the user and opens
                                    // MainActivity. Any other code shows a failure toast and
                                    // leaves the form as filled.
                                    if(baseBean.code==0){
                                        ToastUtils.showShort("感谢您的申请建议");
                                        startActivity(new Intent(FillBuildStakeActivity.this,MainActivity.class));
                                    }else{
                                        ToastUtils.showShort("申请失败，试试重新登录再次申请");
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    super.onComplete();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Any network or parsing error keeps the form open and shows a
                                    // message.
                                    ToastUtils.showShort("申请失败，请稍后重试");
                                }
                            });
                }
            }
        });
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus stops at 1. The text is rewritten and the cursor moved to its end so
                // further typing appends.
                if (amount > 1) {
                    amount = amount - 1;
                    stationNum.setText("" + amount);
                    stationNum.setSelection(stationNum.getText().length());
                }
            }
        });
        //增加充电桩数目到字符最大值
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus stops at max, so at 999 a tap changes nothing. setText fires the count
                // watcher, which reads the same value back into amount.
                if (amount < max) {
                    amount = amount + 1;
                    stationNum.setText("" + amount);
                    stationNum.setSelection(stationNum.getText().length());
                }
            }
        });
        //申请理由
        reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (canClick()) {
                    btnCommit.setButtonEnable(true);
                } else {
                    btnCommit.setButtonEnable(false);
                }
                // The counter shows the current length against 400; for example, 12 characters
                // gives "12/400".
                reasonNumb.setText(reason.getText().length() + "/400");
            }
        });
        //充电桩数量
        stationNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field puts back 1. setText re-enters this watcher, which then reads
                // 1 into amount.
                if (editable.toString().isEmpty()) {
                    stationNum.setText("1");
                    stationNum.setSelection(stationNum.getText().length());
                } else {
                    // Typed digits become the new amount before the range checks. For example,
                    // 1500 sets amount to 1500, the next branch writes 999, and the re-entered
                    // watcher sets amount to 999.
                    amount = Integer.valueOf(editable.toString());
                    if (amount > max) {
                        stationNum.setText("" + max);
                        stationNum.setSelection(stationNum.getText().length());
                    } else if (amount < 1) {
                        stationNum.setText("1");
                        stationNum.setSelection(stationNum.getText().length());
                    }
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_fill_build_stake;
    }

    @Override
    protected void initView() {
        setTitle("填写信息");
        hideTextRight();
        // Submit stays disabled until the watchers find all four fields filled.
        btnCommit.setButtonEnable(false);
        // Each link of the chain is checked, so a missing intent, extras bundle or "data" entry
        // leaves poiAddressBean null.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("data") != null) {
            poiAddressBean = (PoiAddressBean) getIntent().getExtras().get("data");
            // The label joins province, city, district and detail address with no separators, then
            // adds a comma and the bean's text.
            locationName.setText(poiAddressBean.getProvince().toString() + poiAddressBean.getCity().toString() + poiAddressBean.getDistrict().toString() + poiAddressBean.getDetailAddress().toString() + "," + poiAddressBean.getText().toString());
        }
    }

    /**
     * True only when count, reason, name and phone all hold text. It checks emptiness alone; the
     * phone format is checked on submit.
     */
    public boolean canClick() {
        if (!stationNum.getText().toString().isEmpty() && !reason.getText().toString().isEmpty() && !applyMan.getText().toString().isEmpty() && !phoneNum.getText().toString().isEmpty()) {
            return true;
        } else {
            return false;
        }
    }
}
