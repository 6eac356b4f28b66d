/*
 * Inflates the bar layout into itself as a horizontal, vertically centred row, puts the
 * android:text value in the title and makes the left icon close the hosting activity. The two menu
 * images are only looked up and handed out through the getters, so any click handling on them
 * belongs to the caller.
 */
package com.qualaria.auto.chargingPile.widget.bar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaria.auto.chargingPile.R;

/**
 * Title bar of a screen that hides the common title: back (closes the activity), the title from
 * android:text, and two menu images (ids iv_menu and iv_menu_more) that the screen handles.
 */
public class TopBarView extends LinearLayout {

    private ImageView ivMenu;
    private ImageView ivMenuMore;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_top_bar, this, true);
        ivMenu = (ImageView) findViewById(R.id.iv_menu);
        ivMenuMore = (ImageView) findViewById(R.id.iv_menu_more);
        // Only android.R.attr.text is requested, so index 0 is that attribute; when it is absent
        // getText returns null and the title stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        ((TextView) findViewById(R.id.tbv_tv_title)).setText(a.getText(0));
        // The TypedArray is recycled right after the title is read, so no later line may read from
        // it.
        a.recycle();
        findViewById(R.id.iv_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check fails when the view's context is a wrapper rather than the Activity
                // itself, and the back click then does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public ImageView getMenuImage() {
        return ivMenu;
    }

    public ImageView getMenuImageMore() {
        return ivMenuMore;
    }
}
