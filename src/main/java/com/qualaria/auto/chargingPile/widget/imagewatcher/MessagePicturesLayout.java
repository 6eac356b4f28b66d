/*
 * Creates nine hidden ImageViews once and reuses them for every call to set(). set() shows the
 * first n of them with Glide-loaded thumbnails and records them in visibleViews; onMeasure sizes
 * each one to a square cell, and onLayout places them row by row. A click on any picture passes
 * that view, visibleViews itself and the current largeUrls to the callback. Because visibleViews
 * is the layout's own list, a later set() clears and refills the list the callback received.
 */
package com.qualaria.auto.chargingPile.widget.imagewatcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a comment's thumbnails, three square pictures a row (at most nine). A tap on a picture
 * reports it, all the pictures shown and the large-picture urls to the callback.
 */
public class MessagePicturesLayout extends ViewGroup {

    private static final int MAX = 9;
    private static final int COLUMNS = 3;
    /**
     * Gap in pixels between cells, both across and down: 4dp times the screen density, truncated,
     * so a density of 3 gives 12 px.
     */
    private final int spacing;
    private final List<ImageView> imageViews = new ArrayList<>();
    private final List<ImageView> visibleViews = new ArrayList<>();
    /**
     * Handed to the callback as it is, not cut down to the pictures shown, so url i matches
     * picture i only when the caller passes lists that line up.
     */
    private List<String> largeUrls = new ArrayList<>();
    private Callback callback;

    public interface Callback {
        void onThumbPictureClick(ImageView imageView, List<ImageView> imageList, List<String> pathList);
    }

    public MessagePicturesLayout(Context context) {
        this(context, null);
    }

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < MAX; i++) {
            final ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setVisibility(GONE);
            // The listener reads callback, visibleViews and largeUrls at click time, so it follows
            // the latest set() and setCallback calls.
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onThumbPictureClick(iv, visibleViews, largeUrls);
                    }
                }
            });
            imageViews.add(iv);
            addView(iv);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Shows the thumbnails (at most nine) and keeps the large urls for the callback. */
    public void set(List<String> thumbList, List<String> largeList) {
        // A null list of large urls becomes an empty list, so the callback never receives null.
        largeUrls = largeList == null ? new ArrayList<String>() : largeList;
        visibleViews.clear();
        // Thumbnails after the ninth are ignored; a list of 12 shows its first nine.
        int count = thumbList == null ? 0 : Math.min(MAX, thumbList.size());
        for (int i = 0; i < MAX; i++) {
            ImageView iv = imageViews.get(i);
            if (i < count) {
                iv.setVisibility(VISIBLE);
                Glide.with(getContext()).load(thumbList.get(i)).into(iv);
                visibleViews.add(iv);
            } else {
                iv.setVisibility(GONE);
            }
        }
        // With no thumbnails the whole grid is GONE and takes no space in its parent.
        setVisibility(count > 0 ? VISIBLE : GONE);
        requestLayout();
    }

    private int cellSize(int width) {
        // Three cells and two gaps share the inner width; 1080 px wide, no padding and 12 px
        // spacing give (1080 - 24) / 3 = 352.
        return (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Clamped because the cell size turns negative when padding and gaps exceed the width.
        int cell = Math.max(0, cellSize(width));
        // Rounds up to whole rows: 4 pictures give (4 + 2) / 3 = 2 rows.
        int rows = (visibleViews.size() + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (ImageView iv : visibleViews) {
            iv.measure(spec, spec);
        }
        // Gaps sit only between rows: 2 rows of 352 with 12 px spacing give 716 px, plus vertical
        // padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cell is computed again from the laid-out width, so it matches onMeasure when the
        // parent keeps the measured width.
        int cell = Math.max(0, cellSize(r - l));
        for (int i = 0; i < visibleViews.size(); i++) {
            // Row-major placement: index 4 goes to column 4 % 3 = 1 and row 4 / 3 = 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            visibleViews.get(i).layout(left, top, left + cell, top + cell);
        }
    }
}
