/*
 * Shows a confirm dialog with an icon, a message and one or two buttons, taken from a fixed layout
 * whose views ButterKnife binds in the constructor. Callers chain the setters, which return the
 * dialog, and then register a listener that runs only when the confirm button is tapped. Both
 * buttons dismiss the dialog first. A flag decides whether the back key may close it, while taps
 * outside never do.
 */
package com.qualaria.auto.chargingPile.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualaria.auto.chargingPile.R;

public class CommonDialog extends AppCompatDialog {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.v_middle)
    View viewMiddle;

    public interface OnSureClickListener {
        void onClick();
    }
    /**
     * Defaults to true, so the back key closes the dialog until setIsAllowBack(false) is called.
     */
    boolean isAllowBack=true;
    OnSureClickListener sureListener;

    public CommonDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_custom);
        ButterKnife.bind(this);

        // The window is made transparent and full-screen, so the layout's own card is what shows,
        // with a 40% dim behind it.
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));//去除默认的白色背景
            WindowManager.LayoutParams lp = window.getAttributes();
            //填充父窗体
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.4f;//背景不完全透明
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * true hides the cancel button and the divider between the buttons, leaving only the confirm
     * button; false shows both again.
     */
    public CommonDialog setIsOne(boolean isOne){
        if(isOne){
            tvCancel.setVisibility(View.GONE);
            viewMiddle.setVisibility(View.GONE);
        }else{
            tvCancel.setVisibility(View.VISIBLE);
            viewMiddle.setVisibility(View.VISIBLE);
        }
        return this;
    }
    /**
     * true picks the prompt drawable and false the success drawable.
     */
    public CommonDialog setIvIcon(boolean isPrompt){
        ivIcon.setImageResource(isPrompt? R.drawable.prompt:R.drawable.password_success);
        return this;
    }
    public CommonDialog setCancelTitle(String cancelTitle) {
        tvCancel.setText(cancelTitle);
        return this;
    }

    public CommonDialog setSureTitle(String sureTitle) {
        tvSure.setText(sureTitle);
        return this;
    }

    public CommonDialog setInfo(String info) {
        tvInfo.setText(info);
        return this;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // Dismisses before calling the listener, so the listener runs with the dialog
                // already closed and may open another one.
                dismiss();
                sureListener.onClick();
                break;
        }
    }

    public void setOnSureClickListener(OnSureClickListener sureListener) {
        this.sureListener = sureListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setIsAllowBack(boolean isAllowBack) {
        this.isAllowBack = isAllowBack;
    }

    /**
     * When the flag is false the back key is swallowed and the dialog stays open.
     */
    @Override
    public void onBackPressed() {
        if(isAllowBack)
            super.onBackPressed();
    }

}
