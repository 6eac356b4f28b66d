package com.qualaria.auto.chargingPile.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualaria.auto.chargingPile.R;

/**
 * Prompt dialog built with {@link Builder}: a message, an optional "提示" title and icon, a
 * spinner, and either two buttons or one (setIsOne). The positive button only calls its listener,
 * so a caller can keep the dialog open with the spinner while a request runs; the negative button
 * calls its listener and then closes the dialog (unless set up with dismiss false).
 */
public class CommonBuilderDialog extends Dialog {

    private String message;

    private CommonBuilderDialog(Context context) {
        super(context);
    }

    public String getMessage() {
        return message;
    }

    /**
     * Button taps read the listeners and the dismiss flag from the builder when tapped, not as
     * copied at create(). Changing them on the builder later changes the buttons of dialogs
     * already made, but texts and visibility stay as they were.
     */
    public static class Builder {
        private final Context context;
        private String message;
        private boolean cancelable = true;
        private boolean isOne;
        private boolean prompt;
        private boolean ivIcon;
        private String oneText;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private boolean negativeDismiss = true;
        /** The spinner of the dialog created last; null before create(). */
        private ProgressBar progressBar;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** true: a single button (text from setOneText, else the positive text) that acts as positive. */
        public Builder setIsOne(boolean isOne) {
            this.isOne = isOne;
            return this;
        }

        /** true: shows the "提示" title above the message. */
        public Builder setPrompt(boolean prompt) {
            this.prompt = prompt;
            return this;
        }

        public Builder setIvIcon(boolean ivIcon) {
            this.ivIcon = ivIcon;
            return this;
        }

        public Builder setOneText(String oneText) {
            this.oneText = oneText;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(text, listener, true);
        }

        /** @param dismiss false: the button leaves closing the dialog to its listener */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener, boolean dismiss) {
            this.negativeText = text;
            this.negativeListener = listener;
            this.negativeDismiss = dismiss;
            return this;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        /**
         * Does nothing before create(). After that it acts on the spinner of the last dialog
         * created.
         */
        public void showProgressBar(boolean show) {
            if (progressBar != null) {
                progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * false before create().
         */
        public boolean isProgressBar() {
            return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
        }

        public CommonBuilderDialog create() {
            final CommonBuilderDialog dialog = new CommonBuilderDialog(context);
            // Must come before setContentView, because a window feature cannot be requested once
            // content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated with no parent, so the size attributes of the layout's root are dropped.
            View view = LayoutInflater.from(context).inflate(R.layout.widget_common_builder_dialog, null);
            dialog.setContentView(view);
            dialog.message = message;
            dialog.setCancelable(cancelable);
            // One flag covers both the back key and taps outside the dialog.
            dialog.setCanceledOnTouchOutside(cancelable);

            view.findViewById(R.id.cbd_iv_icon).setVisibility(ivIcon ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.cbd_tv_title).setVisibility(prompt ? View.VISIBLE : View.GONE);
            ((TextView) view.findViewById(R.id.cbd_tv_message)).setText(message);
            // Each create() replaces the spinner the builder points to.
            progressBar = (ProgressBar) view.findViewById(R.id.cbd_progress);
            progressBar.setVisibility(View.GONE);

            TextView positive = (TextView) view.findViewById(R.id.cbd_btn_positive);
            TextView negative = (TextView) view.findViewById(R.id.cbd_btn_negative);
            View middle = view.findViewById(R.id.cbd_v_middle);
            // In one-button mode the text falls back to the positive text when setOneText was not
            // called.
            positive.setText(isOne && oneText != null ? oneText : positiveText);
            // No dismiss here: whether the dialog closes is up to the listener.
            positive.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            negative.setText(negativeText);
            negative.setOnClickListener(v -> {
                if (negativeListener != null) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                // Runs after the listener, so the listener still sees the dialog showing.
                if (negativeDismiss) {
                    dialog.dismiss();
                }
            });
            // The negative button and its divider show only in two-button mode with a negative
            // text.
            boolean showNegative = !isOne && negativeText != null;
            negative.setVisibility(showNegative ? View.VISIBLE : View.GONE);
            middle.setVisibility(showNegative ? View.VISIBLE : View.GONE);
            return dialog;
        }
    }
}
