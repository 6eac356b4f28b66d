package com.qualaria.auto.chargingPile;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * function:自定义RequestBody用来处理进度
 */
public class ProgressRequestBody extends RequestBody {
    private File mFile;
    private UploadCallbacks mListener;
    private String tag;
    private static final int DEFAULT_BUFFER_SIZE = 2048;
    /**
     * False during the first writeTo call, so that call sends bytes without progress updates; it
     * is set true once a call finishes without throwing and is never reset.
     */
    private boolean mIsSecond = false;
    private String mPath;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    ;

    public ProgressRequestBody(final File file, final UploadCallbacks listener, String tag) {
        mFile = file;
        mListener = listener;
        this.tag = tag;
    }

    @Override
    public MediaType contentType() {
        // i want to upload only images
        return MediaType.parse("image/*");
    }

    @Override
    public long contentLength() throws IOException {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        System.out.println("---------------  writeTo");
        long fileLength = mFile.length();
        System.out.println("---------------  writeTo"+"fileLength="+fileLength);
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream in = new FileInputStream(mFile);
        long uploaded = 0;

        try {
            int read;
            // Posting through this Handler makes every listener callback run on the main thread
            // rather than the upload thread.
            Handler handler = new Handler(Looper.getMainLooper());
            if (mIsSecond) {
                // An initial zero update lets the listener start from 0 percent before any bytes
                // go out.
                handler.post(new ProgressUpdater(0, 0, fileLength));
            }
            while ((read = in.read(buffer)) != -1) {
                // update progress on UI thread
                if (mIsSecond) {
                    // Posted before the sink write but counting this chunk as done: for a
                    // 5000-byte file the first 2048-byte chunk reports (100*2048)/5000 = 40.
                    handler.post(new ProgressUpdater(read, uploaded, fileLength));
                }
                System.out.println("---------------  writeTo"+"uploaded="+uploaded+"read="+read);
                uploaded += read;
                sink.write(buffer, 0, read);

            }
        } finally {
            in.close();
        }
        if (!mIsSecond) {
            mIsSecond = true;
        }
    }

    private class ProgressUpdater implements Runnable {
        private long mUploaded;
        private long mTotal;
        private long read;

        public ProgressUpdater(long read, long uploaded, long total) {
            this.read = read;
            mUploaded = uploaded;
            mTotal = total;
        }

        /**
         * The long multiply avoids int overflow on large files before dividing.
         */
        @Override
        public void run() {
            // an empty file counts as fully uploaded
            mListener.onProgressUpdate(mTotal == 0 ? 100 : (int) ((100l * (mUploaded+read)) / mTotal));


        }
    }
}
