/*
 * Inflates the search-bar layout into this horizontal row, resolves its five child views once and
 * sets the field's hint from android:hint. It attaches no listeners at all, so searching, clearing
 * and cancelling work only through what callers set on the views returned by the getters.
 */
package com.qualaria.auto.chargingPile.widget.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaria.auto.chargingPile.R;

/**
 * Search bar: a box with a search icon, the text field (hint from android:hint) and a clear button,
 * and a cancel text on the right. The screen wires up the behaviour through the getters.
 */
public class TopSearchBarView extends LinearLayout {

    /**
     * All five views are found once in the constructor after inflation and never reassigned, so
     * each getter returns the same instance for the bar's whole life.
     */
    private final LinearLayout llSearch;
    private final EditText etContent;
    private final ImageView ivSearch;
    private final ImageView ivClose;
    private final TextView tvRight;

    public TopSearchBarView(Context context) {
        this(context, null);
    }

    public TopSearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_top_search_bar, this, true);
        llSearch = (LinearLayout) findViewById(R.id.tsb_ll_search);
        etContent = (EditText) findViewById(R.id.tsb_et_content);
        ivSearch = (ImageView) findViewById(R.id.tsb_iv_search);
        ivClose = (ImageView) findViewById(R.id.tsb_iv_close);
        tvRight = (TextView) findViewById(R.id.tsb_tv_right);
        // Index 0 is android.R.attr.hint, the only attribute requested; a missing hint gives null
        // and the field shows no hint.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        etContent.setHint(a.getText(0));
        a.recycle();
    }

    public LinearLayout getLlSearch() {
        return llSearch;
    }

    public EditText getEtContent() {
        return etContent;
    }

    public ImageView getIvSearch() {
        return ivSearch;
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    public TextView getTvRight() {
        return tvRight;
    }
}
