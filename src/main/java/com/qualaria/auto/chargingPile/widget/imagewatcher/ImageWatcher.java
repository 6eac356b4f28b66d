package com.qualaria.auto.chargingPile.widget.imagewatcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Full-screen picture viewer laid over an activity's content (built with {@link Helper}). It is
 * hidden until shown; while it is visible the back key closes it (handleBackPressed).
 */
public class ImageWatcher extends FrameLayout {

    private int errorImageRes;
    private OnPictureLongPressListener onPictureLongPressListener;
    private Loader loader;

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView pictureView, String uri, int pos);
    }

    /** Loads the picture at url and reports through the callback. */
    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        // Starts hidden; in this class only handleBackPressed changes the visibility.
        setVisibility(View.GONE);
    }

    /**
     * @return true if the viewer was open and has been closed, false if it was not showing
     */
    public boolean handleBackPressed() {
        // The screen should call this from onBackPressed and skip the default back when it returns
        // true.
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public static class Helper {
        private final Activity activity;
        private int translucentStatus;
        private int errorImageRes;
        private OnPictureLongPressListener longPressListener;
        private Loader loader;

        /**
         * Private, so a Helper is only made through with(activity).
         */
        private Helper(Activity activity) {
            this.activity = activity;
        }

        public static Helper with(Activity activity) {
            return new Helper(activity);
        }

        /** @param statusBarHeight space left free at the top for a non-translucent status bar */
        public Helper setTranslucentStatus(int statusBarHeight) {
            this.translucentStatus = statusBarHeight;
            return this;
        }

        public Helper setErrorImageRes(int resId) {
            this.errorImageRes = resId;
            return this;
        }

        public Helper setOnPictureLongPressListener(OnPictureLongPressListener listener) {
            this.longPressListener = listener;
            return this;
        }

        public Helper setLoader(Loader loader) {
            this.loader = loader;
            return this;
        }

        /** Adds the (hidden) viewer on top of the activity's content view. */
        public ImageWatcher create() {
            ImageWatcher watcher = new ImageWatcher(activity);
            // A status bar height of 0, the default, lets the viewer start at the very top.
            watcher.setPadding(0, translucentStatus, 0, 0);
            watcher.errorImageRes = errorImageRes;
            watcher.onPictureLongPressListener = longPressListener;
            watcher.loader = loader;
            // The viewer goes into the activity's content frame as its last child, so it draws
            // above the views already there.
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(watcher, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return watcher;
        }
    }
}
