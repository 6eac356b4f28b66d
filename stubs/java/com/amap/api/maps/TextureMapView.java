// Stand-in for the AMap SDK's TextureMapView (com.amap.api.maps), written from the app's callers.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/** The same map view as the MapView stand-in: it draws no map. */
public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
