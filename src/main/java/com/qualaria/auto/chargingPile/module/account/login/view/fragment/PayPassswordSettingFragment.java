/*
 * Sets or changes the six-digit payment password. When its view is created it asks the user API
 * whether a payment password exists, stores the answer in hasPayPassword and shows the
 * old-password row only if so. On submit it validates the fields and sends either a first-time set
 * or a change, depending on that same flag. On success the flag turns true and the host
 * PasswordSettingActivity is told, which may then close the screen.
 */
package com.qualaria.auto.chargingPile.module.account.login.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.user.RegisterBean;
import com.qualaria.auto.chargingPile.bean.UserResponseWarpper;
import com.qualaria.auto.chargingPile.bean.user.ChangePasswordRequest;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.PasswordSettingActivity;
import com.qualaria.auto.chargingPile.utils.ToastUtils;

/**
 * 设置支付密码(6位数字)；已设置过时需输入原支付密码
 */
public class PayPassswordSettingFragment extends Fragment {

    /** 请求的重置类型：支付密码 */
    private static final String HANDLE_TYPE_PAY = "2";

    private String telephone;
    private String handleType;
    /** 是否已设置过支付密码 */
    private boolean hasPayPassword;
    /**
     * Kept as a field so both asynchronous replies can show or hide the old-password row; each
     * callback checks it for null first.
     */
    private View llOld;

    /**
     * @param telephone  手机号，为空时用当前登录用户的
     * @param handleType 请求的重置类型，为空时为支付密码
     */
    public static PayPassswordSettingFragment newInstance(String telephone, String handleType) {
        Bundle args = new Bundle();
        args.putString("telephone", telephone);
        args.putString("handleType", handleType);
        PayPassswordSettingFragment fragment = new PayPassswordSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_password_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is filled only by newInstance; without it this line throws a null pointer.
        telephone = getArguments().getString("telephone");
        if (TextUtils.isEmpty(telephone)) {
            telephone = UserConfigs.getTelephone();
        }
        handleType = getArguments().getString("handleType");
        if (TextUtils.isEmpty(handleType)) {
            handleType = HANDLE_TYPE_PAY;
        }
        llOld = view.findViewById(R.id.ll_old_pay_password);
        final EditText etOld = (EditText) view.findViewById(R.id.et_old_pay_password);
        final EditText etNew = (EditText) view.findViewById(R.id.et_new_pay_password);
        final EditText etConfirm = (EditText) view.findViewById(R.id.et_confirm_pay_password);
        view.findViewById(R.id.btn_pay_password_submit).setOnClickListener(v -> {
            String oldPassword = etOld.getText().toString().trim();
            String newPassword = etNew.getText().toString().trim();
            // Until getUserInfo answers, hasPayPassword is false, so the old field is not required
            // and a submit goes out as a first-time set; only the old password's length is
            // checked, not that it is digits.
            if (hasPayPassword && oldPassword.length() != 6) {
                ToastUtils.showShort("请输入6位原支付密码");
                return;
            }
            // matches requires the whole string to fit, so "123456" passes while "12345a" and
            // "1234567" fail; Java's digit class here accepts only ASCII 0 to 9.
            if (!newPassword.matches("\\d{6}")) {
                ToastUtils.showShort("支付密码为6位数字");
                return;
            }
            if (!newPassword.equals(etConfirm.getText().toString().trim())) {
                ToastUtils.showShort("两次输入的支付密码不一致");
                return;
            }
            // The old password is sent only when one is known to exist; otherwise an empty string
            // goes, even if the hidden field holds text.
            setPayPassword(hasPayPassword ? oldPassword : "", newPassword);
        });
        // Runs after the submit handler is attached, so a submit made before the reply arrives
        // uses the initial false flag.
        checkPayPassword();
    }

    /** 查询是否已设置支付密码，决定是否显示原密码输入 */
    private void checkPayPassword() {
        RetrofitUtil.getUserApi().getUserInfo()
                .subscribe(new BaseObserver<BaseBean<UserResponseWarpper>>((BaseActivity) getActivity()) {
                    @Override
                    public void onSuccess(BaseBean<UserResponseWarpper> bean) {
                        // A non-zero code or missing data leaves both the flag and the row as they
                        // were.
                        if (bean.getCode() == 0 && bean.data != null) {
                            hasPayPassword = bean.data.checkPayWord;
                            if (llOld != null) {
                                llOld.setVisibility(hasPayPassword ? View.VISIBLE : View.GONE);
                            }
                        }
                    }
                });
    }

    private void setPayPassword(String oldPassword, String newPassword) {
        // passwordType 1: 首次设置，2: 用原密码修改
        ChangePasswordRequest request = new ChangePasswordRequest(telephone, newPassword, "",
                hasPayPassword ? 2 : 1, oldPassword, handleType);
        RetrofitUtil.getUserApi().changePassword(request)
                .subscribe(new BaseObserver<BaseBean<RegisterBean>>((BaseActivity) getActivity()) {
                    @Override
                    public void onSuccess(BaseBean<RegisterBean> bean) {
                        if (bean.getCode() == 0) {
                            ToastUtils.showShort("支付密码设置成功");
                            // Setting the flag and showing the row means a second submit on the
                            // same screen must include the old password and is sent as a change.
                            hasPayPassword = true;
                            if (llOld != null) {
                                llOld.setVisibility(View.VISIBLE);
                            }
                            // instanceof is false for a null activity, so a detached fragment
                            // skips the callback; PasswordSettingActivity then finishes only when
                            // it was opened from payment.
                            if (getActivity() instanceof PasswordSettingActivity) {
                                ((PasswordSettingActivity) getActivity()).onPayPasswordSet();
                            }
                        } else if (!TextUtils.isEmpty(bean.getMessage())) {
                            // A failure that comes without a message shows nothing.
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }
                });
    }
}
