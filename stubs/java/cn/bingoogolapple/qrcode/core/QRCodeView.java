// Stand-in for BGAQRCode-Android's QRCodeView, written from this app's callers.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Scanner view. The camera is a device: here its frames are read from the picture file named by
 * the system property qrcode.scan.image (read anew for every frame, so a test may write it
 * later). With no such property the camera fails to open. While spotting, a frame is decoded on
 * the main thread every SPOT_INTERVAL ms until spotting stops; every code found goes to the
 * delegate.
 */
public abstract class QRCodeView extends FrameLayout {

    public static final String IMAGE_PROPERTY = "qrcode.scan.image";
    private static final int SPOT_INTERVAL = 500;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView preview;
    private final Paint rectPaint = new Paint();
    private Delegate delegate;
    private File frameFile;
    private boolean spotting;
    private boolean showRect;

    private final Runnable spotTask = new Runnable() {
        @Override
        public void run() {
            if (!spotting || frameFile == null) {
                return;
            }
            Bitmap frame = readFrame();
            if (frame != null) {
                preview.setImageBitmap(frame);
            }
            String result = frame != null ? processData(frame) : null;
            if (result != null && delegate != null) {
                delegate.onScanQRCodeSuccess(result);
            }
            if (spotting) {
                handler.postDelayed(this, SPOT_INTERVAL);
            }
        }
    };

    private Bitmap readFrame() {
        try (FileInputStream in = new FileInputStream(frameFile)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Decodes one frame; null when it holds no code. */
    protected abstract String processData(Bitmap frame);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null) {
            frameFile = null;
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        frameFile = new File(path);
    }

    public void stopCamera() {
        stopSpot();
        frameFile = null;
        preview.setImageDrawable(null);
    }

    public void startSpotAndShowRect() {
        showRect = true;
        invalidate();
        startSpotDelay(SPOT_INTERVAL);
    }

    public void startSpotDelay(int delay) {
        spotting = true;
        handler.removeCallbacks(spotTask);
        handler.postDelayed(spotTask, delay);
    }

    public void stopSpot() {
        spotting = false;
        handler.removeCallbacks(spotTask);
    }

    /** The picture file has no torch: the light is not changed. */
    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showRect) {
            // The scan box: a centred square of two thirds of the shorter side.
            float side = Math.min(getWidth(), getHeight()) * 2f / 3f;
            float left = (getWidth() - side) / 2f;
            float top = (getHeight() - side) / 2f;
            canvas.drawRect(left, top, left + side, top + side, rectPaint);
        }
    }
}
