/*
 * A dialog for typing a fixed-length password. An EditText receives the keystrokes, and each
 * change is copied into a PasswordDialogView for display; when the length reaches passwordCount,
 * the ButtonOnclickListener gets the text. Tapping the password view, or showing the dialog,
 * focuses the EditText and opens the soft keyboard. Dismissing the dialog clears both the EditText
 * and the view.
 */
package com.qualaria.auto.chargingPile.widget.password;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualaria.auto.chargingPile.R;

/**
 * desc：密码输入对话框
 */
public class PasswordDialog extends AppCompatDialog {
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.password_inputBox)
    PasswordDialogView passwordView;
    private InputMethodManager imm;
    private ButtonOnclickListener listener;
    /**
     * The length that triggers the listener; it matches the view's count only when changed through
     * setPasswordCount.
     */
    private int passwordCount = 6;

    public void setButtonOnclick(ButtonOnclickListener listener) {
        this.listener = listener;
    }

    /**
     * Updates the display and the trigger length together so they stay in step.
     */
    public void setPasswordCount(int count) {
        passwordView.setPasswordCount(count);
        passwordCount = count;
    }

    private Context context;

    public PasswordDialog(Context context) {
        super(context);
        this.context = context;

        setContentView(R.layout.password_dialog);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout, and every field use below depends on it.
        ButterKnife.bind(this);

        Window window = getWindow();
        if (window != null) {
            // Color 0 is fully transparent, replacing the default window background; the window
            // wraps its content, sits centered and dims what is behind it by 40%.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.4f;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);


        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the clear done in dismiss, so the display follows
                // the EditText.
                passwordView.setPassword(editPassword.getText().toString());
                // The listener fires when the text reaches the count given to
                // setPasswordCount (six by default); it must be set beforehand or this throws
                // NullPointerException.
                if (editPassword.getText().toString().length() == passwordCount) {
                    listener.onclick(editPassword.getText().toString());
                }
            }
        });

        passwordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the boxes restores focus and reopens the keyboard if it was closed.
                if (imm != null) {
                    editPassword.requestFocus();
                    imm.showSoftInput(editPassword, 0);
                }
            }
        });
        this.setCanceledOnTouchOutside(true);

    }

    public void clearPassword() {
        passwordView.clearPassword();
    }

    @Override
    public void show() {
        super.show();
        // The keyboard request is posted to the decor view and runs 100 ms after super.show, not
        // straight away.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imm != null) {
                    editPassword.requestFocus();
                    imm.showSoftInput(editPassword, 0);
                }
            }
        }, 100);
    }

    /**
     * Receives the full password once its length equals passwordCount.
     */
    public interface ButtonOnclickListener {
        void onclick(CharSequence str);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // setText("") runs the watcher with empty text, so the listener stays silent unless
        // passwordCount is 0; clearPassword then resets the view.
        editPassword.setText("");
        clearPassword();
    }
}
