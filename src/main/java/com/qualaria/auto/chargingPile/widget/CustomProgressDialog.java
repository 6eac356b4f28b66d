/*
 * Builds and drives an app-update dialog that, on confirm, starts and binds DownloadService with
 * the update data and shows the download progress in a bar. create checks the data, inflates the
 * layout, and picks buttons and cancelability from the upgrade type. It stores the dialog and its
 * views in static fields of Builder, and showProgressBar, the click listeners and the service
 * callbacks all act on those shared fields, so they refer to the most recently created dialog. The
 * stored file and downloaded lengths decide whether a confirm tap starts a download or only
 * reveals the bar.
 */
package com.qualaria.auto.chargingPile.widget;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.user.NewRegBean;
import com.qualaria.auto.chargingPile.global.service.DownloadService;
import com.qualaria.auto.chargingPile.utils.ToastUtils;

public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * On every show, after super.show(), the window is widened to full width, its height fits the
     * content, and the decor view's padding is removed.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(lp);
    }

    public static class Builder {
        /**
         * Static, so each new Builder replaces the data of any earlier one, and getmData returns
         * the latest.
         */
        private static NewRegBean mData;
        private Context context;
        private static String message;
        private static String title;
        private static ProgressBar mPbDownload;
        private static TextView mNegativeButton;
        private static TextView mPositiveButton;
        private static LinearLayout mButtons;
        private static View mDivider;
        private static View mMiddle;
        private TextView mMessage;
        private static CustomProgressDialog mUpdateDialog;

        /**
         * Total and received byte counts reported by the service. Both at 0 means no download is
         * running, and a confirm tap sets 1 and 0 to mark a started download before the first
         * report arrives.
         */
        private static long myFileLength;
        private static long myDownloadedLength;

        public Builder(Context context,NewRegBean data) {
            this.context = context;
            mData = data;
        }

        public Builder setMessage(String message) {
            Builder.message = message;
            return this;
        }
        public NewRegBean getmData(){
            return mData;
        }

        /**
         * The resource-id overloads cast the CharSequence from getText to String.
         */
        public Builder setMessage(int message) {
            Builder.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            Builder.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            Builder.title = title;
            return this;
        }

        private View contentView;

        /**
         * A non-null view given here replaces the children of the layout's content container in
         * create, so it must be set before create.
         */
        public Builder setContentView(View v) {
            contentView = v;
            return this;
        }

        /**
         * 控制进度条、文本消息、按钮是否显示
         */
        public void showProgressBar(boolean isprogress) {
            // Uses the views that create stores, so it must be called after create. true swaps the
            // message and buttons for the bar, and false restores them.
            if (isprogress) {
                mMessage.setVisibility(View.GONE);
                mPbDownload.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.GONE);
                mButtons.setVisibility(View.GONE);
            } else {
                mPbDownload.setVisibility(View.GONE);
                mMessage.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.VISIBLE);
                mButtons.setVisibility(View.VISIBLE);

            }

        }


        /**
         * Example: a first tap with both lengths at 0 takes the else branch, starts and binds the
         * service, then sets 1 and 0 so later taps only show the bar while the values differ.
         * After stopService resets both to 0, a tap starts a new download.
         */
        private DialogInterface.OnClickListener positiveButtonClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.e("AMAP_ERROR", "myFileLength: =" + myFileLength + "myDownloadedLength=" + myDownloadedLength);
                if (myFileLength != myDownloadedLength) {
                    showProgressBar(true);
                    Log.e("+++++++++++++++++", "show");
                } else {
                    // The service is started as well as bound, so it keeps running after the
                    // binding ends until stopService stops it.
                    Intent intent = new Intent(context, DownloadService.class);
                    context.startService(intent);
                    Intent i = new Intent(context, DownloadService.class);
                    // The update data travels to the service as the "data" extra on the binding
                    // intent.
                    i.putExtra("data",mData);
                    // isbind records whether bindService succeeded, and stopService unbinds only
                    // while it is true.
                    isbind = context.bindService(i, mServiceConnection, Context.BIND_AUTO_CREATE);
                    showProgressBar(true);
                    Log.e("+++++++++++++++++", "create and show");
                    myFileLength = 1;
                    myDownloadedLength = 0;
                }
            }
        };


        /**
         * Only dismisses the dialog and starts no download.
         */
        private DialogInterface.OnClickListener negativeButtonClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        };

        private static DownloadService.MyBinder myBinder;

        private ServiceConnection mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Runs once the bind completes. The binder is cast to the service's own binder
                // type and asked to start downloading, reporting to the listener below.
                myBinder = (DownloadService.MyBinder) service;
                myBinder.startDownload(new DownloadService.OnDownloadProgressChangeListener() {
                    @Override
                    public void onProgressChange(long fileLength, long downloadedLength) {
                        // A zero length only shows a toast. The values are still stored, and if
                        // downloadedLength is also 0 the equality check below stops the service
                        // and closes the dialog.
                        if (fileLength==0) {
                            ToastUtils.showShort("未获得文件信息");
                        }
                        myFileLength = fileLength;
                        myDownloadedLength = downloadedLength;
                        Log.e("AMAP_ERROR", "myFileLength: =" + myFileLength + "myDownloadedLength=" + myDownloadedLength);

                        // Lengths are scaled to KiB for the int range of ProgressBar. For example,
                        // fileLength 2,048,000 and downloadedLength 1,024,000 give max 2000 and
                        // progress 1000.
                        mPbDownload.setMax((int) (fileLength / 1024));
                        mPbDownload.setProgress((int) (downloadedLength / 1024));
                        // Equal lengths mean the download is done. The service is unbound and
                        // stopped, and the dialog is closed if it is showing.
                        if (fileLength == downloadedLength) {
                            stopService();
                            if (mUpdateDialog != null && mUpdateDialog.isShowing())
                                mUpdateDialog.dismiss();
                        }
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        // A failure gets the same cleanup as completion.
                        stopService();
                        if (mUpdateDialog != null && mUpdateDialog.isShowing())
                            mUpdateDialog.dismiss();
                    }

                    @Override
                    public void unBind() {
                        stopService();
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        private static boolean isbind;

        /**
         * Resets both lengths to 0 first, so the next confirm tap starts a fresh download. The
         * service is unbound and stopped only while a bind is recorded, and any exception from
         * that is caught and dropped.
         */
        private void stopService() {
            myFileLength=0;
            myDownloadedLength=0;
            try {
                if (isbind) {
                    context.unbindService(mServiceConnection);
                    isbind = false;
                    Intent intent = new Intent(context, DownloadService.class);
                    context.stopService(intent);
                }
            } catch (Exception e) {

            }

        }

        /**
         * 创建自定义样式的对话框
         *
         */
        public CustomProgressDialog create() {
            // Returns null without building a dialog when there is no data, no upgrade URL, or an
            // upgrade type outside 1 to 3. The last two cases also show a toast.
            if (mData == null) return null;
            if (mData.getUpgradeUrl() == null) {
                Toast.makeText(context,"地址不存在，下载失败",Toast.LENGTH_SHORT).show();
                return null;
            }
            if(mData.getUpgradeType() > 3 || mData.getUpgradeType() < 1) {
                Toast.makeText(context,"暂时无此新功能",Toast.LENGTH_SHORT).show();
                return null;
            }
            // Title and message get defaults here. The switch below may replace the message before
            // it is put on the view.
            setTitle("版本更新");
            setMessage("检测到新版本，请立即更新");
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            mUpdateDialog = new CustomProgressDialog(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_progress_layout,
                    null);
            mUpdateDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mPbDownload = (ProgressBar) layout.findViewById(R.id.pb);
            mButtons = (LinearLayout) layout.findViewById(R.id.ll_buttons);
            mDivider = layout.findViewById(R.id.v_divider);
            mMiddle = layout.findViewById(R.id.v_middle);
            // set the dialog title
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // set the confirm button
            mNegativeButton = (TextView) layout.findViewById(R.id.negativeButton);
            mPositiveButton = (TextView) layout.findViewById(R.id.positiveButton);
            mPositiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener never reads its which argument, so the BUTTON_NEGATIVE value
                    // passed here has no effect.
                    positiveButtonClickListener.onClick(mUpdateDialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            //判断版本更新类型
            switch (mData.getUpgradeType()) {
                // Type 1 leaves only the update button and makes the dialog non-cancelable, so
                // neither the back key nor an outside tap closes it.
                case 1://强制
                    setMessage("检测到新版本，请立即更新");
                    mPositiveButton.setText("更新");
                    mMiddle.setVisibility(View.GONE);
                    mNegativeButton.setVisibility(View.GONE);
                    mUpdateDialog.setCancelable(false);
                    break;
                // Types 2 and 3 differ only in the negative button's text. Both allow cancelling
                // and wire the negative button to dismiss the dialog.
                case 2://建议
                    setMessage("检测到新版本，是否立即更新?");
                    mPositiveButton.setText("更新");
                    mNegativeButton.setText("下次再说");
                    mUpdateDialog.setCancelable(true);
                    mNegativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(mUpdateDialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                    break;
                case 3://自行选择
                    setMessage("检测到新版本，是否立即更新?");
                    mPositiveButton.setText("更新");
                    mNegativeButton.setText("取消");
                    mUpdateDialog.setCancelable(true);
                    mNegativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(mUpdateDialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                    break;
            }

            // set the message
            if (message != null) {
                // message is always set earlier in create, so mMessage is assigned here, and
                // showProgressBar depends on it.
                mMessage = (TextView) layout.findViewById(R.id.message);
                mMessage.setText(message);
            }
            // set the content view
            if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(
                        contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            mUpdateDialog.setContentView(layout);
            return mUpdateDialog;
        }

    }

}
