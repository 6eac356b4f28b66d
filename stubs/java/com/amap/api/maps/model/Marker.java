// Stand-in for the AMap SDK's Marker (com.amap.api.maps.model), written from the app's callers.
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

/** A marker on the map (AMap.addMarker). It keeps its options; the map shows its info window. */
public final class Marker {
    /** The map side of a marker: made by AMap. */
    public interface Owner {
        void remove(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        LatLng fromScreenLocation(int x, int y);
    }

    private static int nextId;

    private final Owner owner;
    private final String id;
    private volatile LatLng position;
    private volatile boolean pinned;
    private volatile int pinnedX;
    private volatile int pinnedY;
    private volatile String title;
    private volatile String snippet;
    private volatile BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private volatile boolean visible;
    private volatile float zIndex;
    private volatile float alpha = 1f;
    private volatile Object object;
    private volatile boolean infoWindowShown;
    private volatile boolean removed;
    private volatile Animation animation;
    private volatile Animation.AnimationListener animationListener;

    public Marker(MarkerOptions options, Owner owner) {
        synchronized (Marker.class) {
            id = "Marker" + (++nextId);
        }
        this.owner = owner;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        visible = options.isVisible();
        zIndex = options.getZIndex();
    }

    public String getId() {
        return id;
    }

    /** The position; a marker fixed to the screen stands on the point under its pixel. */
    public LatLng getPosition() {
        return pinned ? owner.fromScreenLocation(pinnedX, pinnedY) : position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pinned = false;
    }

    /** Fixes the marker to a screen pixel: it stays there while the map moves under it. */
    public void setPositionByPixels(int x, int y) {
        pinnedX = x;
        pinnedY = y;
        pinned = true;
    }

    public boolean isPinned() {
        return pinned;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible && infoWindowShown) {
            hideInfoWindow();
        }
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        if (removed) return;
        infoWindowShown = true;
        owner.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        owner.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Takes the marker (and its info window) off the map. */
    public void remove() {
        if (removed) return;
        removed = true;
        if (infoWindowShown) {
            hideInfoWindow();
        }
        owner.remove(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    /**
     * Runs the animation on the main thread: the listener hears the start, and after the duration
     * the marker takes the end state (the interpolated progress at the end) and the listener hears the end.
     */
    public boolean startAnimation() {
        final Animation anim = animation;
        final Animation.AnimationListener listener = animationListener;
        if (anim == null) return false;
        final LatLng start = getPosition();
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (listener != null) listener.onAnimationStart();
        });
        // The marker does not change while the animation runs. After the duration it takes the end
        // state in one step, unlike the AMap SDK, which changes the marker frame by frame during
        // the animation.
        main.postDelayed(() -> {
            float p = anim.progress(1f);
            if (anim instanceof AlphaAnimation) {
                AlphaAnimation a = (AlphaAnimation) anim;
                alpha = a.getFromAlpha() + (a.getToAlpha() - a.getFromAlpha()) * p;
            } else if (anim instanceof TranslateAnimation && start != null && p != 0f) {
                LatLng to = ((TranslateAnimation) anim).getTarget();
                setPosition(new LatLng(start.latitude + (to.latitude - start.latitude) * p,
                        start.longitude + (to.longitude - start.longitude) * p, false));
            }
            if (listener != null) listener.onAnimationEnd();
        }, anim.getDuration());
        return true;
    }

    @Override
    public String toString() {
        return id + "{position=" + getPosition() + ", title=" + title + ", snippet=" + snippet + "}";
    }
}
