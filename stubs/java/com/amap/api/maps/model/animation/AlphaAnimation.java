// Stand-in for the AMap SDK's AlphaAnimation (com.amap.api.maps.model.animation), written from the app's callers.
package com.amap.api.maps.model.animation;

/** Fades a marker from one opacity to another. */
public class AlphaAnimation extends Animation {
    private final float fromAlpha;
    private final float toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    public float getFromAlpha() {
        return fromAlpha;
    }

    public float getToAlpha() {
        return toAlpha;
    }
}
