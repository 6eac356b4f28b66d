/*
 * Shows and hides the soft keyboard through InputMethodManager. Closing needs a window token:
 * closeKeybord takes it from the given EditText, while hideKeyBoard takes it from whichever view
 * currently has focus.
 */
package com.qualaria.auto.chargingPile.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {
    /**
     * 打开软键盘
     * 
     * @param mEditText
     *            输入框
     * @param mContext
     *            上下文
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requests the keyboard for mEditText, then also toggles the input method with forced
        // show, as a second route to opening it.
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭软键盘
     * 
     * @param mEditText
     *            输入框
     * @param mContext
     *            上下文
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // The flag 0 hides the keyboard whatever way it was shown.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 隐藏输入法
     * @param activity
     *            所依赖的Activity界面
     */
    public static void hideKeyBoard(Activity activity) {
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();      // 当前获得焦点的控件
        // With no focused view there is no window token to pass, so the call does nothing.
        if (v == null) {
            return;
        }
        im.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
