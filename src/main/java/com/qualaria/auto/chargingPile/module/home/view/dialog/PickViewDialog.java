/*
 * Builds a bottom dialog in code with a cancel label and a confirm label above a number wheel of
 * 24 durations. Each wheel index i stands for (i + 1) × 30 minutes and shows the text from toText.
 * Confirm turns the selected index back into minutes, passes the text and minutes to the listener
 * if one is set, and dismisses.
 */
package com.qualaria.auto.chargingPile.module.home.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Bottom dialog for "charge by time": a wheel of durations in half-hour steps (30 minutes to 12
 * hours). "确定" reports the chosen text and its length in minutes to the OnSureListener.
 */
public class PickViewDialog extends Dialog {

    private static final int STEP_MINUTES = 30;
    private static final int STEPS = 24;
    private final String[] items = new String[STEPS];
    private final NumberPicker picker;
    private OnSureListener onSureListener;

    public interface OnSureListener {
        void onSure(String s, int num);
    }

    public PickViewDialog(Context context) {
        super(context);
        // This must come before setContentView, as the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        for (int i = 0; i < STEPS; i++) {
            // Index 0 is 30 minutes (30分钟), index 2 is 90 (1小时30分钟) and index 23 is 720 (12小时).
            items[i] = toText((i + 1) * STEP_MINUTES);
        }
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, "取消", density);
        TextView sure = button(context, "确定", density);
        View gap = new View(context);
        bar.addView(cancel);
        // The empty view takes all spare width, which pushes 确定 to the right edge.
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(sure);
        root.addView(bar);

        picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(STEPS - 1);
        // The range 0..23 matches the 24 labels, as setDisplayedValues needs.
        picker.setDisplayedValues(items);
        // The wheel stops at both ends instead of wrapping from 12 hours back to 30 minutes.
        picker.setWrapSelectorWheel(false);
        // Blocks focus on the picker's inner text field, so the value cannot be typed in.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        root.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            int index = picker.getValue();
            if (onSureListener != null) {
                // Minutes are computed from the index, so they match the label: index 2 gives 90.
                onSureListener.onSure(items[index], (index + 1) * STEP_MINUTES);
            }
            dismiss();
        });

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    private static TextView button(Context context, String text, float density) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#333333"));
        // 16 dp in pixels: with density 2 the padding is 32 pixels.
        int pad = (int) (16 * density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /** 90 gives "1小时30分钟", 60 gives "1小时", 30 gives "30分钟". */
    private static String toText(int minutes) {
        int h = minutes / 60;
        int m = minutes % 60;
        if (h == 0) return m + "分钟";
        return m == 0 ? h + "小时" : h + "小时" + m + "分钟";
    }

    public void setOnSureListener(OnSureListener listener) {
        this.onSureListener = listener;
    }
}
