/*
 * Collects a password for the union login details and phone number that the launching screen
 * passes in, then submits them together to bind the phone and sign the user in. show() packs these
 * values into Intent extras and initData() reads them back, so both must use the same keys. While
 * the user types, the submit button is enabled only once the trimmed password reaches 8
 * characters. A click checks the password again, sends bindUserTelAndPassword, shows a progress
 * bar until the call ends, and on success stores the returned token and user info before opening
 * MainActivity.
 */
package com.qualaria.auto.chargingPile.module.account.login.view.activity;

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

import butterknife.BindView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.user.BindUserTelRequest;
import com.qualaria.auto.chargingPile.bean.user.RegisterBean;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.account.login.presenter.RegisterPresenter;
import com.qualaria.auto.chargingPile.module.account.login.view.IRegisterView;
import com.qualaria.auto.chargingPile.module.home.view.activity.MainActivity;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.utils.regex.RegexUtil;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements IRegisterView so RegisterPresenter can call back into it while attached, from
 * onResume until onDestroy.
 */
public class BindSetPasswordActivity extends BaseActivity implements IRegisterView {
   @BindView(R.id.btn_set)
    Button btnSet;
    @BindView(R.id.et_password)
    EditText etPassword;

    /**
     * Copied from the launching Intent in initData and sent unchanged in the bind request;
     * unionType stays text until submit, where Integer.valueOf parses it, so a null or non-numeric
     * value throws at click time.
     */
    String unionToken;
    String unionType ;
    String nickname;
    String unionContent;
    String avator;
    String telephone;
    /**
     * Falls back to -1 when the launching Intent carries no regChannel extra.
     */
    int regChannel;

    private RegisterPresenter registerPresenter;

    /**
     * Keys written here must match the getStringExtra and getIntExtra keys in initData; regChannel
     * goes in as an int extra.
     */
    public static void show(Context context, String unionToken, String unionType, String nickname, String unionContent, String avator, String telephone, int regChannel) {
        Intent intent = new Intent();
        intent.putExtra("unionToken", unionToken);
        intent.putExtra("unionType", unionType);
        intent.putExtra("nickname", nickname);
        intent.putExtra("unionContent", unionContent);
        intent.putExtra("avator", avator);
        intent.putExtra("telephone", telephone);
        intent.putExtra("regChannel", regChannel);
        intent.setClass(context, BindSetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            unionToken = getIntent().getStringExtra("unionToken");
            unionType = getIntent().getStringExtra("unionType");
            nickname = getIntent().getStringExtra("nickname");
            unionContent = getIntent().getStringExtra("unionContent");
            avator = getIntent().getStringExtra("avator");
            telephone = getIntent().getStringExtra("telephone");
            regChannel = getIntent().getIntExtra("regChannel", -1);
        }
        // Created here, attached in onResume and detached in onDestroy.
        registerPresenter = new RegisterPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerPresenter.attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerPresenter.dettach();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the BaseActivity user check for this screen; it is turned back on through
        // setIsNeedUserCheck(true) only after a successful bind.
        isNeedUserCheck=false;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_set_password;
    }

    @Override
    protected void initView() {
        hideTextRight();
        setTitle("请输入密码");
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is measured after trim, so "abcdefg " (8 chars, 7 after trim) keeps the
                // button disabled, while "abcdefgh" enables and selects it.
                if (s.toString().trim().length() >= 8) {
                    btnSet.setEnabled(true);
                    btnSet.setSelected(true);
                } else {
                    btnSet.setEnabled(false);
                    btnSet.setSelected(false);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: next");
                // The click checks the password again, because the button rule above tests only
                // length; RegexUtil.isPassword adds the format check, and any failed check shows a
                // toast and sends nothing.
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                if (password.length() < 8) {
                    ToastUtils.showShort("密码长度有误");
                    return;
                }
                if (!RegexUtil.isPassword(password)) {
                    ToastUtils.showShort("密码格式不正确");
                    return;
                }

                // Builds the bind request from the extras saved in initData plus the trimmed
                // password, then subscribes through BaseObserver tied to this activity.
                RetrofitUtil.getUserApi()
                        .bindUserTelAndPassword(new BindUserTelRequest(mContext, unionToken, Integer.valueOf(unionType),
                                nickname, unionContent, avator, telephone,  password, regChannel))
                        .subscribe(new BaseObserver<BaseBean<RegisterBean>>((BaseActivity) mActivity) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                // Progress is shown when the request starts and hidden in
                                // onComplete or onError, whichever ends the call.
                                showProgressBar(true);
                            }

                            @Override
                            public void onSuccess(BaseBean<RegisterBean> result) {
                                // Success needs both code 0 and non-null data; any other response
                                // only shows the server message, if there is one, and stays on
                                // this screen.
                                if (result.getCode()==0&&result.data!=null) {
                                    activity.setIsNeedUserCheck(true);
                                    EventBus.getDefault().post(new EventBusCustom(132));
                                    // Token and user info are stored before navigation, with the
                                    // telephone from the Intent, so MainActivity starts with the
                                    // new session.
                                    UserConfigs.refreshTokenAndUserInfo(result.data, telephone);
                                    toMainAct(false);
                                } else {
                                    if (result.message!=null) {
                                        ToastUtils.showShort(result.getMessage());
                                    }
                                }
                            }
                            @Override
                            public void onComplete() {
                                super.onComplete();
                                showProgressBar(false);
                            }
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                showProgressBar(false);
                            }
                        });
            }
        });
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showProgressBars(boolean show) {
        showProgressBar(true);
    }

    @Override
    public void toMainAct(boolean smsCheck) {
        // Ignores smsCheck and always opens MainActivity.
        MainActivity.show(mContext);
    }

}
