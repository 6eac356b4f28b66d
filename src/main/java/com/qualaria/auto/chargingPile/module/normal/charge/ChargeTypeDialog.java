/*
 * A full-screen dialog with a transparent background that shows a staged, three-line progress
 * text. The constructor inflates and binds the layout and sizes the window, and onCreate creates
 * the handler. startTvFirstShow then measures the first line after layout and sends message 1.
 * From there the handler chains itself: 1 slides the first line up and, firstDiffer ms later,
 * sends 5; 5 shows the second line and sends 2 once it is laid out; 2 moves both lines up and,
 * secondDiffer ms later, sends 4; 4 shows the third line and starts the endless one-second dot
 * loop of message 3. onStop clears the pending messages, and dismiss posts an EventBus event.
 */
package com.qualaria.auto.chargingPile.module.normal.charge;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.event.EventBusCustom;

import org.greenrobot.eventbus.EventBus;

public class ChargeTypeDialog extends AppCompatDialog {
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.rl_background)
    RelativeLayout rlBackground;
    /**
     * Created in onCreate, so it is null until the dialog has been created; the layout callback in
     * startTvFirstShow dereferences it.
     */
    private ProgressHanlder progressHanlder;
    @BindView(R.id.progress)
    View viewProgress;
    /**
     * Cycles 0, 1, 2, 0 and picks how many dots follow the third line's text.
     */
    private byte dotIndex = 0;
    /**
     * Measured heights, 0 until layout, used as slide distances: the first line moves up by
     * tvFirstHeight at each step, and the second line moves up by tvSecondHeight.
     */
    private int tvFirstHeight;
    private int tvSecondHeight;
    private String TAG = getClass().getSimpleName();
    OnSureClickListener sureListener;
    /**
     * Delays in milliseconds: 8000 from the end of the first slide to the second line, and 16000
     * from the end of the second slide to the third line. As shorts they cannot exceed 32767 ms.
     */
    private short firstDiffer = 8000;
    private short secondDiffer = 16000;

    public ChargeTypeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_charge_type);
        ButterKnife.bind(this);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Window attributes take effect only through setAttributes; the window fills the
            // screen and dims what lies behind it to 0.4.
            params.dimAmount = 0.4f;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        // Touching outside does not cancel; back is also gated by isAllowBack.
        setCanceledOnTouchOutside(false);
    }

    public void startTvFirstShow() {
        if (viewProgress != null) {
            System.out.println(TAG + "viewProgress is not null");
            viewProgress.setVisibility(View.GONE);
        } else {
            System.out.println(TAG + "viewProgress is  null");
        }
        // Height and width are 0 until a layout pass, so the measuring and the first message wait
        // for the global layout callback.
        tvFirst.setVisibility(View.VISIBLE);
        tvFirst.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the measurement and message 1 happen only
                // once; left attached, each later layout pass would restart the sequence.
                tvFirst.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                tvFirstHeight = tvFirst.getHeight();
                int width = tvFirst.getWidth();
                progressHanlder.sendEmptyMessage(1);
                System.out.println("-------------test height=" + tvFirstHeight
                        + "width=" + width
                );
            }
        });
    }

    public void setOnSureClickListener(OnSureClickListener listener) {
        sureListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressHanlder = new ProgressHanlder();
        rlBackground.setVisibility(View.VISIBLE);
    }

    public void setFirstDiffer(short firstDiffer) {
        this.firstDiffer = firstDiffer;
    }

    public void setSecondDiffer(short secondDiffer) {
        this.secondDiffer = secondDiffer;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops every pending message, including the self-rescheduling message 3, which would
        // otherwise keep updating the text every second.
        if (progressHanlder != null) {
            progressHanlder.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Hides the later lines, so the next sequence reveals them again through messages 5 and 4.
        tvSecond.setVisibility(View.GONE);
        tvThird.setVisibility(View.GONE);
        // Posts an EventBusCustom with code 300 on the default bus on every dismiss.
        EventBus.getDefault().post(new EventBusCustom(300));
    }

    /**
     * Steps through the progress text: 1 slides the first line up, 5 shows the second line,
     * 2 slides both lines up, 4 shows the third line and 3 cycles its trailing dots.
     */
    @SuppressLint({"HandlerLeak"})
    private class ProgressHanlder extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            System.out.println("test=msg.what=" + msg.what + "tvFirstHeight=" + tvFirstHeight);
            if (msg.what == 1) {
                ObjectAnimator objectAnimator = new ObjectAnimator();
                // Slides the first line from 0 to -tvFirstHeight over 1000 ms; with a 60 px line
                // it ends at -60.
                objectAnimator = ObjectAnimator.ofFloat(tvFirst, "translationY", 0, -tvFirstHeight);
                objectAnimator.setDuration(1000);
                objectAnimator.start();
                // Added after start on the same thread, yet the end callback still fires, because
                // the animation ends on a later frame.
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        progressHanlder.sendEmptyMessageDelayed(5, firstDiffer);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else if (msg.what == 2) {
                ObjectAnimator tvSecondAnimator = new ObjectAnimator();
                tvSecondAnimator = ObjectAnimator.ofFloat(tvFirst, "translationY", -tvFirstHeight, -tvFirstHeight * 2);
                ObjectAnimator tvFirstAnimator = new ObjectAnimator();
                tvFirstAnimator = ObjectAnimator.ofFloat(tvSecond, "translationY", 0, -tvSecondHeight);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(tvSecondAnimator, tvFirstAnimator);
                set.setDuration(1000);
                set.start();
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        progressHanlder.sendEmptyMessageDelayed(4, secondDiffer);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else if (msg.what == 3) {
                System.out.println(TAG + "xxxxxxxxxxxxxxxxxxxxxxxxxxx i=" + dotIndex);
                // dotIndex 0 gives one dot, 1 gives two and 2 gives three, then the cycle wraps
                // back to 0.
                switch (dotIndex) {
                    case 0:
                        tvThird.setText(getContext().getString(R.string
                                .charge_prepare_please_wait) + ".");
                        dotIndex = 1;
                        break;
                    case 1:
                        tvThird.setText(getContext().getString(R.string
                                .charge_prepare_please_wait) + "..");
                        dotIndex = 2;
                        break;
                    case 2:
                        tvThird.setText(getContext().getString(R.string
                                .charge_prepare_please_wait) + "...");
                        dotIndex = 0;
                        break;
                }
                // Requeues itself every 1000 ms with no end condition; only
                // removeCallbacksAndMessages in onStop stops it.
                progressHanlder.sendEmptyMessageDelayed(3, 1000);
            } else if (msg.what == 4) {
                tvThird.setVisibility(View.VISIBLE);
                System.out.println(TAG + "xxxxxxxxxxxxxxxxxxxxxxxxxxx ");
                Message message = new Message();
                message.what = 3;
                message.arg1 = 1;
                // A delay of 0 queues the first dot update right away.
                progressHanlder.sendMessageDelayed(message, 0);
            } else if (msg.what == 5) {
                tvSecond.setVisibility(View.VISIBLE);
                tvFirst.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                        .OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tvSecond.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // tvSecond was just made visible, so its height is read here after layout
                        // rather than at message time.
                        tvSecondHeight = tvSecond.getHeight();
                        int width = tvSecond.getWidth();
                        progressHanlder.sendEmptyMessageDelayed(2, 0);
                        System.out.println("-------------test height=" + tvSecondHeight
                                + "width=" + width
                        );
                    }
                });
            }
        }
    }

    /**
     * False by default, so the back key is ignored until setIsAllowBack(true).
     */
    boolean isAllowBack = false;

    public void setIsAllowBack(boolean isAllowBack) {
        this.isAllowBack = isAllowBack;
    }

    @Override
    public void onBackPressed() {
        if (isAllowBack) {
            super.onBackPressed();
        }
    }

    public interface OnSureClickListener {
        void onClick();
    }
}
