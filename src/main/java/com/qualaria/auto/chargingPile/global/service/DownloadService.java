/*
 * Downloads the upgrade package named by the bound intent's NewRegBean into update.apk in the
 * cache directory, on a worker thread, and then opens the system installer. onBind keeps the data,
 * and MyBinder.startDownload sets the listener and starts the thread. Every listener call is
 * posted to the main thread. onDestroy cancels the HTTP call and calls unBind when the download
 * had not finished.
 */
package com.qualaria.auto.chargingPile.global.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.qualaria.auto.chargingPile.bean.user.NewRegBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本安装包(CustomProgressDialog绑定时传入的NewRegBean的upgradeUrl)，完成后打开安装界面。
 * 进度在主线程回调。
 */
public class DownloadService extends Service {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NewRegBean data;
    private OnDownloadProgressChangeListener listener;
    /**
     * Set on success and on failure, so onDestroy can tell whether the dialog still needs unBind.
     */
    private boolean finished;
    /**
     * Volatile because onDestroy on the main thread and the worker thread both read and write
     * these fields.
     */
    private volatile boolean destroyed;
    private volatile Call call;

    public interface OnDownloadProgressChangeListener {
        void onProgressChange(long fileLength, long downloadedLength);

        void onDownloadFailed(Exception e);

        void unBind();
    }

    public class MyBinder extends Binder {
        /**
         * Each call starts a new thread, and onBind must already have stored data.
         */
        public void startDownload(OnDownloadProgressChangeListener listener) {
            DownloadService.this.listener = listener;
            new Thread(DownloadService.this::download).start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        data = (NewRegBean) intent.getSerializableExtra("data");
        return new MyBinder();
    }

    private void download() {
        File apk = new File(getCacheDir(), "update.apk");
        try {
            Request request = new Request.Builder().url(data.getUpgradeUrl()).build();
            Call call = new OkHttpClient().newCall(request);
            // The call is stored before destroyed is checked. If onDestroy ran while call was
            // still null, it could not cancel it, so the worker cancels it here; execute then
            // throws and control goes to the catch.
            this.call = call;
            if (destroyed) {
                call.cancel();
            }
            try (Response response = call.execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the server sends no length, so the check below fails on
                // every chunk and no progress is posted before the end.
                long fileLength = response.body().contentLength();
                long downloaded = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[64 * 1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        downloaded += read;
                        // Only partial progress is posted. For example, with a length of 1000 and
                        // chunks of 600 and 400, the service posts (1000, 600), skips 1000, and
                        // then posts the equal pair after install.
                        if (downloaded < fileLength) {
                            postProgress(fileLength, downloaded);
                        }
                    }
                }
                if (destroyed) {
                    return;
                }
                // If install throws, the catch also sets finished and reports the failure.
                finished = true;
                install(apk);
                // 长度相同表示下载完成
                postProgress(downloaded, downloaded);
            }
        } catch (Exception e) {
            // HTTP errors, a cancelled call and a missing NewRegBean all end up here.
            finished = true;
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onDownloadFailed(e);
                }
            });
        }
    }

    private void postProgress(final long fileLength, final long downloaded) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onProgressChange(fileLength, downloaded);
            }
        });
    }

    private void install(File apk) {
        // The authority is the package name plus ".fileprovider", and it must match a provider
        // whose paths cover the cache directory.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required because the service has no activity task, and the read grant lets
        // the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before cancelling, so a worker that stores its call after this point sees the flag
        // and cancels the call itself.
        destroyed = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
        // 下载未结束服务就被停止时，让对话框重置状态
        if (!finished && listener != null) {
            listener.unBind();
        }
        // Clearing the listener lets callbacks posted after destruction find null and do nothing.
        listener = null;
    }
}
