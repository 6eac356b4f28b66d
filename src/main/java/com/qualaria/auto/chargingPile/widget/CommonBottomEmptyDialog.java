/*
 * Shows a dialog that fills the window over a transparent background with a 0.4 dim. It holds an
 * icon, a message and sure and cancel buttons, and callers set these through chained setters
 * before showing it. Tapping either button dismisses the dialog, and sure then calls the
 * registered listener. The back key closes the dialog only while `isAllowBack` is true, and
 * outside touches never close it.
 */
package com.qualaria.auto.chargingPile.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualaria.auto.chargingPile.R;

public class CommonBottomEmptyDialog extends AppCompatDialog {



    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.view_middle)
    View viewHMiddle;
    @BindView(R.id.v_middle)
    View viewMiddle;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Called by the sure button without a null check, so it must be set before that button can be
     * tapped.
     */
    OnSureClickListener sureListener;
    /**
     * Defaults to true, so back closes the dialog unless `setIsAllowBack(false)` is called.
     */
    boolean isAllowBack = true;
    public CommonBottomEmptyDialog(Context context) {
        super(context);


        // The content view must be set before `ButterKnife.bind`, because binding looks the
        // annotated views up in the window's decor view.
        setContentView(R.layout.dialog_bottom_empty);
        ButterKnife.bind(this);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Color 0 is fully transparent, so only the layout's own background is drawn over the
            // dimmed screen.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            //初始化界面控件的尺寸
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.4f;
            lp.gravity = Gravity.CENTER;

            dialogWindow.setAttributes(lp);
        }

        // Outside touches never cancel the dialog; back-key dismissal is controlled separately by
        // `onBackPressed`.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // These two views are hidden on every start, which overrides any visibility set on them
        // before `show`.
        viewHMiddle.setVisibility(View.INVISIBLE);
        llBottom.setVisibility(View.INVISIBLE);
    }




    /**
     * With `true`, the cancel button and its divider are removed, leaving a single sure button.
     */
    public CommonBottomEmptyDialog setIsOne(boolean isOne){
        if (isOne) {
            tvCancel.setVisibility(View.GONE);
            viewMiddle.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            viewMiddle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Picks between the two icon drawables; `true` selects the prompt icon.
     */
    public CommonBottomEmptyDialog setIvIcon(boolean isPrompt){
        ivIcon.setImageResource(isPrompt ? R.drawable.prompt : R.drawable.password_success);
        return this;
    }

    public CommonBottomEmptyDialog setCancelTitle(String des){
        tvCancel.setText(des);
        return this;
    }
    public CommonBottomEmptyDialog setSureTitle(String des){
        tvSure.setText(des);
        return this;
    }
    public CommonBottomEmptyDialog setMessage(String des){
        tvInfo.setText(des);
        return this;
    }

    @OnClick({R.id.tv_sure, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure://確認
                // The dialog is dismissed before the listener runs, so a listener that opens
                // another dialog does not stack it on this one.
                dismiss();
                sureListener.onClick();

                break;
            case R.id.tv_cancel://取消
                dismiss();

                break;
        }
    }

    public void setOnSureClickListener(OnSureClickListener sureListener){
        this.sureListener = sureListener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setIsAllowBack(boolean isAllowBack) {
        this.isAllowBack = isAllowBack;
    }


    @Override
    public void onBackPressed() {
        // When back is not allowed, the press is consumed and ignored.
        if (isAllowBack){
            super.onBackPressed();
        }
    }

    public interface OnSureClickListener{
        void onClick();
    }

}
