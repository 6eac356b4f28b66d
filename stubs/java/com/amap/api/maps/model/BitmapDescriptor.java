// Stand-in for the AMap SDK's BitmapDescriptor (com.amap.api.maps.model), written from the app's callers.
package com.amap.api.maps.model;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A marker picture: a drawable resource (drawn when first asked for) or a ready bitmap. */
public final class BitmapDescriptor {
    private final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }

    /** The drawable resource it was made from, 0 for a picture made from a view or bitmap. */
    public int getResId() {
        return resId;
    }

    public Bitmap getBitmap() {
        if (bitmap == null && resId != 0) {
            Drawable drawable = application().getResources().getDrawable(resId, null);
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    public int getWidth() {
        Bitmap b = getBitmap();
        return b == null ? 0 : b.getWidth();
    }

    public int getHeight() {
        Bitmap b = getBitmap();
        return b == null ? 0 : b.getHeight();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitmapDescriptor)) return false;
        BitmapDescriptor other = (BitmapDescriptor) o;
        return resId != 0 ? resId == other.resId : bitmap == other.bitmap;
    }

    @Override
    public int hashCode() {
        return resId != 0 ? resId : System.identityHashCode(bitmap);
    }

    /** The running application (the factory methods take no context). */
    static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
