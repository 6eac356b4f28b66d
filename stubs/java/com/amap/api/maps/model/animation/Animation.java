// Stand-in for the AMap SDK's marker Animation (com.amap.api.maps.model.animation), written from the app's callers.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

/** A marker animation: how long it runs and how its progress runs. The marker applies it. */
public abstract class Animation {
    private long duration = 500;
    private Interpolator interpolator;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** The progress at the given fraction of the time (linear without an interpolator). */
    public float progress(float fraction) {
        return interpolator == null ? fraction : interpolator.getInterpolation(fraction);
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
