/*
 * Shows confirm-style popups that cover the whole screen, centred over the activity's decor view,
 * and reports button taps through OnResultListener. Each call inflates a new layout and
 * PopupWindow, fills the texts, and wires each button to call the listener before dismissing the
 * window. String resources are resolved through MyApplication's resources instead of the
 * activity's.
 */
package com.qualaria.auto.chargingPile.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.application.MyApplication;

public class DialogUtils {
    public static void showDialog(final Activity activity, String title, String
            content, String oKBtnName, String cancelBtnName, final OnResultListener onResultListener) {

        View contentView = LayoutInflater.from(activity).inflate(R.layout.popupw_dialog, null);
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable plus outside-touchable lets the popup take input while still closing on a
        // touch outside its content.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(activity.getResources().getDrawable(android.R.color
                .transparent));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        TextView pop_title = (TextView) contentView.findViewById(R.id.tv_dialgo_title);
        TextView pop_content = (TextView) contentView.findViewById(R.id.tv_dialog_content);
        Button pop_sure = (Button) contentView.findViewById(R.id.btn_ok);
        Button pop_cancle = (Button) contentView.findViewById(R.id.btn_cancel);

        pop_title.setText(title);
        pop_content.setText(content);
        pop_sure.setText(oKBtnName);
        // onResultListener is dereferenced without a check here, so showDialog needs a non-null
        // listener.
        pop_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onResultListener.onOK();
                mPopupWindow.dismiss();
            }
        });
        pop_cancle.setText(cancelBtnName);
        pop_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onResultListener.onCancel();
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * As the code stands, the okBtnName resource fills the title view, title fills the content
     * view, and the content resource labels the button. Callers must pass arguments in that order.
     */
    public static void showDialogSingle(Activity activity, String title, int okBtnName, int content, final OnResultListener onResultListener){
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popupw_dialog_single, null);
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(activity.getResources().getDrawable(android.R.color
                .transparent));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        TextView pop_title = (TextView) contentView.findViewById(R.id.tv_dialgo_title);
        TextView pop_content = (TextView) contentView.findViewById(R.id.tv_dialog_content);
        Button pop_ok = (Button) contentView.findViewById(R.id.btn_ok);

        pop_title.setText(getString(okBtnName));
        pop_content.setText(title);
        pop_ok.setText(getString(content));
        pop_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike showDialog, a null listener is allowed here and the popup just closes.
                if(onResultListener != null){
                    onResultListener.onOK();
                }
                mPopupWindow.dismiss();
            }
        });

    }

    public static String getString(int id){
        return MyApplication.getInstance().getResources().getString(id);
    }
    /**
     * Both listener classes are inner, not static, so creating one needs an enclosing DialogUtils
     * instance. Their methods are empty defaults, so subclasses override only the callbacks they
     * need.
     */
    public abstract class OnResListener{
        public void onOk(String... objects){

        }
        public void onCancel(){

        }
    }

    public abstract class OnResultListener{
        public void onOK(){

        }
        public void onCancel(){

        }
    }
}
