/*
 * Edits the user's nickname. show() opens the screen with the current nickname in the "nickname"
 * extra, and the title bar's right text becomes the save button. A trimmed, non-empty entry is
 * sent to changeUserInfo together with the stored user id. A zero result code closes the screen;
 * any other code shows the server's message if there is one and leaves the entry for another try.
 */
package com.qualaria.auto.chargingPile.module.account.user.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.user.ChangeUserInfoBean;
import com.qualaria.auto.chargingPile.bean.user.request.UserRequest;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.utils.ToastUtils;

/**
 * 修改昵称: saves the nickname on the server; PersonalCenterActivity reloads it in onStart.
 */
public class AlterNicknameActivity extends BaseActivity {

    public static void show(Context context, String nickname) {
        Intent intent = new Intent(context, AlterNicknameActivity.class);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    private EditText etNickname;

    @Override
    protected int getLayout() {
        return R.layout.activity_alter_nickname;
    }

    @Override
    protected void initView() {
        setTitle("修改昵称");
        setTvRightString("保存");
        etNickname = (EditText) findViewById(R.id.et_nickname);
        // A missing extra leaves the field empty; otherwise the cursor is placed after the last
        // character so typing appends to the old name.
        String nickname = getIntent().getStringExtra("nickname");
        if (nickname != null) {
            etNickname.setText(nickname);
            etNickname.setSelection(nickname.length());
        }
    }

    @Override
    protected void initListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes an entry of only spaces count as empty, so it is refused before
                // any request is made.
                String nickname = etNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.showShort("请输入昵称");
                    return;
                }
                saveNickname(nickname);
            }
        });
    }

    private void saveNickname(String nickname) {
        showProgressBar(true);
        UserRequest userRequest = new UserRequest();
        // Only the id and nickname are filled; the other UserRequest fields stay as the
        // no-argument constructor leaves them.
        userRequest.id = UserConfigs.getUserId();
        userRequest.nickname = nickname;
        RetrofitUtil.getUserApi().changeUserInfo(userRequest)
                .subscribe(new BaseObserver<ChangeUserInfoBean>(this) {
                    @Override
                    public void onSuccess(ChangeUserInfoBean value) {
                        // message is turned into text with toString, so it may be any object the
                        // response holds, and a null message shows nothing.
                        if (value.code == 0) {
                            finish();
                        } else if (value.message != null) {
                            ToastUtils.showShort(value.message.toString());
                        }
                    }
                });
    }
}
