/*
 * Lets the user change the login password. On submit the page checks the old, new and confirmation
 * fields in turn, then sends a change request through the user API. It closes the host activity
 * when the server answers with code 0. newInstance supplies the request type and phone number as
 * arguments; onViewCreated reads them into fields that changePassword later uses.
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
import com.qualaria.auto.chargingPile.bean.user.ChangePasswordRequest;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.utils.ToastUtils;
import com.qualaria.auto.chargingPile.utils.regex.RegexUtil;

/**
 * 修改登录密码：原密码 + 新密码
 */
public class LoginPasswordSettingFragment extends Fragment {

    private int handleType;
    private String telephone;

    /**
     * @param handleType 请求的重置类型(1登录密码)
     * @param telephone  手机号，为空时用当前登录用户的
     */
    public static LoginPasswordSettingFragment newInstance(int handleType, String telephone) {
        Bundle args = new Bundle();
        args.putInt("handleType", handleType);
        args.putString("telephone", telephone);
        LoginPasswordSettingFragment fragment = new LoginPasswordSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_password_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are only filled by newInstance; a fragment created any other way fails
        // here with a null pointer.
        handleType = getArguments().getInt("handleType");
        telephone = getArguments().getString("telephone");
        if (TextUtils.isEmpty(telephone)) {
            // An empty phone argument falls back to the saved login number when the view is
            // created, not when the user submits.
            telephone = UserConfigs.getTelephone();
        }
        final EditText etOld = (EditText) view.findViewById(R.id.et_old_password);
        final EditText etNew = (EditText) view.findViewById(R.id.et_new_password);
        final EditText etConfirm = (EditText) view.findViewById(R.id.et_confirm_password);
        view.findViewById(R.id.btn_login_password_submit).setOnClickListener(v -> {
            // Both passwords are trimmed, so spaces at either end neither count toward the length
            // nor reach the server.
            String oldPassword = etOld.getText().toString().trim();
            String newPassword = etNew.getText().toString().trim();
            if (TextUtils.isEmpty(oldPassword)) {
                ToastUtils.showShort("请输入原密码");
                return;
            }
            // Length is checked before the format rule: "abc12345" has 8 characters and passes
            // here, then must still satisfy RegexUtil.isPassword.
            if (newPassword.length() < 8 || newPassword.length() > 16) {
                ToastUtils.showShort("密码输入长度为8-16位之间");
                return;
            }
            if (!RegexUtil.isPassword(newPassword)) {
                ToastUtils.showShort("密码输入格式有误");
                return;
            }
            // The confirmation is trimmed as well, so "pass1234 " matches "pass1234".
            if (!newPassword.equals(etConfirm.getText().toString().trim())) {
                ToastUtils.showShort("两次输入的新密码不一致");
                return;
            }
            changePassword(oldPassword, newPassword);
        });
    }

    private void changePassword(String oldPassword, String newPassword) {
        // The fourth argument is fixed at 2, the value PayPassswordSettingFragment sends when an
        // old password is supplied; the handle type goes as text in the last slot.
        ChangePasswordRequest request = new ChangePasswordRequest(telephone, newPassword, "", 2, oldPassword, String.valueOf(handleType));
        RetrofitUtil.getUserApi().changePassword(request)
                .subscribe(new BaseObserver<BaseBean<RegisterBean>>((BaseActivity) getActivity()) {
                    @Override
                    public void onSuccess(BaseBean<RegisterBean> bean) {
                        if (bean.getCode() == 0) {
                            ToastUtils.showShort("登录密码修改成功");
                            // The fragment may be detached by the time the reply arrives, hence
                            // the null check; success closes the whole host activity, including
                            // its other tab.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else if (!TextUtils.isEmpty(bean.getMessage())) {
                            // A failure that comes without a message shows nothing.
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }
                });
    }
}
