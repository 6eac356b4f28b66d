/*
 * Shows a six-digit PIN pad in a dialog anchored to the bottom of the screen. The nested Builder
 * inflates the layout, wires up the number grid and collects taps into a digit stack, which it
 * mirrors into six masked slots. When the sixth digit arrives, the digits are joined in tap order
 * and passed to validation, which slides the keypad away through the Handler. Result states travel
 * as Handler messages: success, failure, re-showing the keypad, and reporting to the callback then
 * dismissing. create must run before any tap or message, because it fills the view fields that
 * those paths use.
 */
package com.qualaria.auto.chargingPile.module.home.view.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.widget.password.ExpandGridView;
import com.qualaria.auto.chargingPile.widget.password.NumberAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * A dialog whose show() forces a full-width window that is only as tall as its content; all of its
 * content and behaviour come from Builder.
 */
@Deprecated
public class PasswordDialog extends Dialog {
    private static final int SDK_PAY_FLAG = 1;

    public PasswordDialog(BaseActivity context) {
        super(context);
    }

    public PasswordDialog(BaseActivity context, int theme) {
        super(context,theme);
    }

    /**
     * 显示Dialog的方法
     * 已经默认设置了宽度和高度
     *
     */
    public void show() {
        // super.show() runs first. The width, height and zero decor padding applied afterwards
        // then make the panel span the whole screen width, with no inset around its content.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * Builds and drives the PIN dialog. It also registers itself as the grid's item click
     * listener, so every key tap arrives in onItemClick.
     */
    public static class Builder implements AdapterView.OnItemClickListener {

         private BaseActivity context;
         private PasswordDialog mDialog;
         private View mMenuView;

         //共6个数字
         private static final int NUMBER_COUNT = 6;
         /**
          * Written into each filled slot while mIsPassword is true, so the real digits are never
          * displayed.
          */
         private static final String PASSWORD_NUMBER_SYMBOL = "●";
         private boolean mIsPassword = true;
         private List<TextView> mNumberViewList;
         /**
          * Holds the entered digits in tap order; its size is the number of slots currently
          * filled.
          */
         private Stack<Integer> mNumberStack;
         private ExpandGridView mNumbersGridView;
         private TextView mNumber1TextView;
         private TextView mNumber2TextView;
         private TextView mNumber3TextView;
         private TextView mNumber4TextView;
         private TextView mNumber5TextView;
         private TextView mNumber6TextView;
         private ImageView ivLeft;
         private TextView tvTitle;
         private TextView mTvResult;
         private ImageView mIvResult;
         private ProgressBar mProgressBar;
         /**
          * Grid positions 0 to 8 are handled as keys 1 to 9; positions 9, 10 and 11 act as clear,
          * zero and delete in onItemClick.
          */
         private static final int NUMBER_BUTTON_CLEAR = 9;
         private static final int NUMBER_BUTTON_ZERO = 10;
         private static final int NUMBER_BUTTON_DELETE = 11;
         private NumberAdapter mNumberAdapter;
         //------------> 跳转到Handler
         private static final int SHOW_KEYBOARD = 22;
         private static final int DISMISS_KEYBOARD = 23;
         private static final int PAY_ERROR = 24;
         private static final int CALLBACK_SUCCESS = 25;
         //支付成功
         private static final int PAY_SUCCESS = 20;
         //支付失败
         private static final int PAY_FAILD = 21;
         @SuppressLint("HandlerLeak")
         private Handler mHandler = new Handler() {
             public void handleMessage(Message msg) {
                 switch (msg.what) {
                     case PAY_SUCCESS:
                         mTvResult.setText(getSuccessString());
                         mProgressBar.setVisibility(View.GONE);
                         mIvResult.setImageResource(R.drawable.password_success);
                         mIvResult.setVisibility(View.VISIBLE);
                         break;
                     case PAY_FAILD:
                         // A non-empty failure text is shown and the dialog stays open. An empty
                         // or null one also posts PAY_ERROR, which calls onError and dismisses the
                         // dialog.
                         if (!TextUtils.isEmpty((String) msg.obj)) {
                             mTvResult.setText((String) msg.obj);
                         } else {
                             mTvResult.setText((String) msg.obj);
                             mHandler.sendEmptyMessage(PAY_ERROR);
                         }
                         mProgressBar.setVisibility(View.GONE);
                         mIvResult.setImageResource(R.drawable.password_error);
                         mIvResult.setVisibility(View.VISIBLE);
                         break;
                     case SHOW_KEYBOARD:
                         // Empties the six slots before the keypad slides back in, so a new entry
                         // starts from zero digits.
                         clearnNumber();
                         //GridView重新显示，位移动画
                         //初始位于屏幕下边
                         //向上位移动画
                         ivLeft.setVisibility(View.VISIBLE);
                         // Animating from the current offset back to zero returns the grid from
                         // wherever DISMISS_KEYBOARD moved it.
                         float startValue = mNumbersGridView.getTranslationY();
                         float endValue = 0f;
                         ObjectAnimator showAnimator = ObjectAnimator.ofFloat(mNumbersGridView,
                                 "translationY", startValue, endValue);
                         showAnimator.setDuration(250);
                         showAnimator.start();
                         showAnimator.addListener(new Animator.AnimatorListener() {

                             @Override
                             public void onAnimationStart(Animator animation) {
                             }

                             @Override
                             public void onAnimationRepeat(Animator animation) {
                             }

                             @Override
                             public void onAnimationEnd(Animator animation) {
                                 // The status switches to the in-progress text with the spinner
                                 // only once the keypad is fully back; until then the previous
                                 // result icon stays visible.
                                 mTvResult.setText(getPayingString());
                                 mProgressBar.setVisibility(View.VISIBLE);
                                 mIvResult.setVisibility(View.GONE);
                             }

                             @Override
                             public void onAnimationCancel(Animator animation) {
                             }
                         });
                         break;

                     case DISMISS_KEYBOARD:
                         //GridView消失，位移动画
                         //向下位移动画
                         mTvResult.setText(getPayingString());
                         ivLeft.setVisibility(View.INVISIBLE);
                         float startValue1 = mNumbersGridView.getTranslationY();
                         // Using the grid's measured height as the target offset moves it down by
                         // its full height, out of view, over the same 250 ms as the show
                         // animation.
                         float endValue1 = mNumbersGridView.getMeasuredHeight();
                         ObjectAnimator dismissAnimator = ObjectAnimator.ofFloat(mNumbersGridView,
                                 "translationY", startValue1, endValue1);
                         dismissAnimator.setDuration(250);
                         dismissAnimator.start();
                         break;
                     case PAY_ERROR:
                         // mCallback is the listener passed to create; the dialog is dismissed
                         // right after it is notified.
                         mCallback.onError();
                         mDialog.dismiss();
                         break;
                     case CALLBACK_SUCCESS:
                         mCallback.onSuccess();
                         mDialog.dismiss();
                         break;
                 }
             }

         };
         /**
          * Values for setMode; validation compares the current mode against MODE_DRIVER_CASH.
          */
         public static final int MODE_NORMAL = 101;
         public static final int MODE_DRIVER_CASH = 102;
         private int mode = MODE_NORMAL;
         private OnInputNumberCodeCallback mCallback;
         private String TAG = "PasswordDialog";

         public Builder(BaseActivity c) {
             this.context = c;
             mNumberStack = new Stack<Integer>();
             mNumberViewList = new ArrayList<TextView>();
             mNumberAdapter = new NumberAdapter(context);
         }

         /**
          * When this is zero, the status strings use verification wording; any other value selects
          * payment wording.
          */
         private long orderId;

         public void setOrderId(long orderId) {
             this.orderId = orderId;
         }

         public void setMode(int mode) {
             this.mode = mode;
         }

         public void setAmount(double amount) {
             this.amount = amount;
         }

         @SuppressLint("InflateParams")
         public PasswordDialog create(OnInputNumberCodeCallback callback) {
             mCallback = callback;
             LayoutInflater inflater = (LayoutInflater) context
                     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             mDialog = new PasswordDialog(context, R.style.Dialog);
             // Inflated with no parent, so the root view has no layout params until setContentView
             // attaches it to the dialog.
             mMenuView = inflater.inflate(R.layout.pop_view,
                     null);
             mNumber1TextView = (TextView) mMenuView
                     .findViewById(R.id.number_1_textView);
             mNumber2TextView = (TextView) mMenuView
                     .findViewById(R.id.number_2_textView);
             mNumber3TextView = (TextView) mMenuView
                     .findViewById(R.id.number_3_textView);
             mNumber4TextView = (TextView) mMenuView
                     .findViewById(R.id.number_4_textView);
             mNumber5TextView = (TextView) mMenuView
                     .findViewById(R.id.number_5_textView);
             mNumber6TextView = (TextView) mMenuView
                     .findViewById(R.id.number_6_textView);
             ivLeft = mMenuView
                     .findViewById(R.id.iv_pop_dismiss);
             mIvResult = mMenuView.findViewById(R.id.iv_pay_result);
             tvTitle = mMenuView.findViewById(R.id.tv_pop_title);
             mTvResult = mMenuView.findViewById(R.id.tv_pay_result);
             mProgressBar = mMenuView.findViewById(R.id.pb_pay);

             mMenuView.findViewById(R.id.iv_pop_dismiss).setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     mDialog.dismiss();
                 }
             });
             // The order of these calls fixes the slot order: refreshNumberViews writes the i-th
             // pushed digit into list index i.
             mNumberViewList.add(mNumber1TextView);
             mNumberViewList.add(mNumber2TextView);
             mNumberViewList.add(mNumber3TextView);
             mNumberViewList.add(mNumber4TextView);
             mNumberViewList.add(mNumber5TextView);
             mNumberViewList.add(mNumber6TextView);

             mNumbersGridView = mMenuView.findViewById(R.id.numbers_gridView);
             mNumbersGridView.setAdapter(mNumberAdapter);
             mNumbersGridView.setOnItemClickListener(this);
             ivLeft.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                     mDialog.dismiss();
                 }
             });
             mDialog.setContentView(mMenuView);
             // Read after setContentView, which gives the root view its layout params; the width
             // is then set to the display's pixel width.
             ViewGroup.LayoutParams layoutParams = mMenuView.getLayoutParams();
             layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
             mMenuView.setLayoutParams(layoutParams);
             // Anchors the window to the bottom and applies the bottom-sheet enter and exit
             // animation style.
             mDialog.getWindow().setGravity(Gravity.BOTTOM);
             mDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
             return mDialog;
         }

         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position,
                                 long id) {
             // Clear returns at once, because clearnNumber already refreshes the slots and an
             // empty stack can never reach six digits.
             if (position == NUMBER_BUTTON_CLEAR) {
                 clearnNumber();
                 return;
             }
             if (position == NUMBER_BUTTON_DELETE) {
                 deleteNumber();
             } else {
                 if (position == NUMBER_BUTTON_ZERO) {
                     mNumberStack.push(0);
                 } else {
                     // A digit key's value is its position plus one; tapping position 4, for
                     // example, pushes 5.
                     mNumberStack.push(position + 1);
                 }
             }
             // Runs after every key except clear, so a delete also updates the slots straight
             // away.
             refreshNumberViews(mNumberStack);

             if (mNumberStack.size() == NUMBER_COUNT) {
                 StringBuilder builder = new StringBuilder();
                 // A Stack iterates from bottom to top, so the string is built in tap order: taps
                 // 1, 2, 3, 4, 5, 0 give "123450".
                 for (Integer number : mNumberStack) {
                     builder.append(number);
                 }
                 validation(builder.toString());
             }

         }
         private void validation(String password) {
             // Slides the keypad down and shows the in-progress text; the result messages are not
             // posted from here.
             mHandler.sendEmptyMessage(DISMISS_KEYBOARD);
             if (mode != MODE_DRIVER_CASH) {
                 long orderId = this.orderId;
             }
         }

         @NonNull
         private String getPayFailedString() {
             // All three status strings share this rule: zero orderId gives verification wording,
             // and any other value gives payment wording.
             if (orderId == 0) {
                 return "验证失败";
             }
             return "支付失败";
         }

         @NonNull
         private String getPayingString() {
             if (orderId == 0) {
                 return "正在验证";
             }
             return "正在支付";
         }

         @NonNull
         private String getSuccessString() {
             if (orderId == 0) {
                 return "验证成功";
             }
             return "支付成功";
         }

         //提现
         private double amount;
         private int bind_acc_type;
         private long withdrawal_account_id;
         public void setCashCheckData(double amount, int bind_acc_type, long withdrawal_account_id) {
             this.amount = amount;
             this.bind_acc_type = bind_acc_type;
             this.withdrawal_account_id = withdrawal_account_id;
         }
         public void clearnNumber() {
             mNumberStack.clear();
             refreshNumberViews(mNumberStack);
         }

         public void deleteNumber() {
             // Popping only when the stack is non-empty turns delete into a no-op when no digits
             // are entered.
             if (!mNumberStack.empty() && mNumberStack.size() <= NUMBER_COUNT) {
                 mNumberStack.pop();
             }
         }

         /**
          * Filled slots show the mask or the digit, and the rest are blanked. For example, a stack
          * of [3, 1] masks slots 0 and 1 and empties slots 2 to 5.
          */
         public void refreshNumberViews(Stack<Integer> numberStack) {
             int size = mNumberViewList.size();
             for (int index = 0; index < size; index++) {
                 if (index < numberStack.size()) {
                     if (mIsPassword) {
                         mNumberViewList.get(index).setText(PASSWORD_NUMBER_SYMBOL);
                     } else {
                         mNumberViewList.get(index).setText(String.valueOf(numberStack.get(index)));
                     }
                 } else {
                     mNumberViewList.get(index).setText("");
                 }
             }
         }


         /**
          * Receives the final outcome: onError comes from PAY_ERROR and onSuccess from
          * CALLBACK_SUCCESS, and each is followed by dismissal.
          */
         public interface OnInputNumberCodeCallback {
             void onError();

             void onSuccess();
         }
     }

}
