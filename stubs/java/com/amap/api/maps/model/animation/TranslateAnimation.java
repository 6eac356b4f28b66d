// Stand-in for the AMap SDK's TranslateAnimation (com.amap.api.maps.model.animation), written from the app's callers.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

/** Moves a marker towards a target point (how far: the interpolated progress). */
public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    public LatLng getTarget() {
        return target;
    }
}
