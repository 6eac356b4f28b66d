/*
 * Shows a dialog at the bottom of the screen with shoot, image and cancel entries and a
 * description text, sliding in with the dialog_bottom window animation. Each entry first dismisses
 * the dialog. For shoot or image it then calls the matching OnShootClickListener method.
 */
package com.qualaria.auto.chargingPile.module.home.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualaria.auto.chargingPile.R;

public class ChooseImageDialog extends AppCompatDialog {


    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_shoot)
    TextView tvShoot;
    @BindView(R.id.tv_image)
    TextView ivImage;
    @BindView(R.id.choose_image_tv)
    TextView chooseImageTv;


    /**
     * Only this constructor inflates the layout and binds the views; with the other two
     * constructors the bound fields stay null.
     */
    public ChooseImageDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_choose_image);
        ButterKnife.bind(this);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.4f;
            // Bottom gravity with a wrap-content size places the dialog on the screen's lower
            // edge.
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.dialog_bottom;
            window.setAttributes(lp);
        }
    }

    public ChooseImageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ChooseImageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @OnClick({R.id.tv_cancel, R.id.tv_shoot, R.id.tv_image})
    public void onClick(View v) {
        // Dismissal runs before the callback, so any choice closes the dialog even when it leads
        // to another screen.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_shoot:
                // clickListener must be set through setOnShootCLickListener before shoot or image
                // is tapped.
                clickListener.onShootClick();
                break;
            case R.id.tv_image:
                clickListener.onImageClick();
                break;

        }
    }

    public interface OnShootClickListener {
        void onShootClick();

        void onImageClick();
    }

    /**
     * Receives both choices; cancel reports nothing to it.
     */
    OnShootClickListener clickListener;

    public void setOnShootCLickListener(OnShootClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Requires the views bound by the single-argument constructor.
     */
    public void setText(String description) {
        chooseImageTv.setText(description);

    }
}
