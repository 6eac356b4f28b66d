/*
 * Shows a list of image URLs as a grid of equal cells, with one ImageView per URL loaded through
 * Glide. setImagesData stores the list, works out rows and columns from its size, adds or removes
 * child ImageViews at the end until there is one per URL, and starts each load. onMeasure then
 * sizes every child from the width and sets the height from the row count, and onLayout places the
 * children row by row. All three methods read the list and the rows/columns fields, so the grid
 * takes no height until data has been set.
 */
package com.qualaria.auto.chargingPile.widget.nine;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * desc：九宫格图片布局
 */
public class NineGridlayout extends ViewGroup {
    private String TAG = "NineGridlayout";
    private List<String> listData;
    /**
     * Spacing in pixels, used between cells and at the left and right edges, and between rows but
     * not above or below them.
     */
    private int gap = 0;
    /**
     * Grid shape derived from the image count; both are 0 before any data and after an empty or
     * null list, which makes onLayout place nothing.
     */
    private int columns;
    private int rows;

    public NineGridlayout(Context context) {
        super(context);
        // 6 dp converted to pixels, e.g. 18 px on a screen whose density is 3.
        gap = DensityUtil.dp2px(6f);

        Log.e(TAG, "NineGridlayout: " + gap);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = DensityUtil.dp2px(6f);

        Log.e(TAG, "NineGridlayout: " + gap);

        //开启绘制缓存
        setDrawingCacheEnabled(true);
    }

    /**
     * Up to 3 images use one row, 4 to 6 use two rows and more use three rows; columns is 3 in
     * every case, and the two-column look for 4 images comes only from onLayout.
     */
    private void generateChildrenLayout(int length) {
        if (length <= 3) {
            rows = 1;
            columns = 3;
        } else if (length == 4) {
            rows = 2;
            columns = 3;
        } else if (length <= 6) {
            rows = 2;
            columns = 3;
        } else {
            //大于6张图
            rows = 3;
            columns = 3;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure resolves the width from the parent's spec; the height it produces is
        // replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height;

        // With no data the height is zero and the children are left unmeasured.
        if (listData == null || listData.size() == 0) {
            height = 0;
            setMeasuredDimension(width, height);
        } else {
            generateChildrenLayout(listData.size());

            int childWidth;  // 等于子控件的高度
            if (columns == 0) {
                childWidth = 0;
            } else {
                // The width is split into 3 cells plus 4 gaps: with width 720 and gap 18, (720 -
                // 18 * 4) / 3 = 216.
                childWidth = (width - gap * (columns + 1)) / columns;
            }

            // There is no gap above the first row or below the last: two rows of 216 with gap 18
            // give 216 * 2 + 18 = 450.
            if (columns == 0) {
                height = 0;
            } else {
                //九宫格的高度
                height = childWidth * rows + (rows - 1) * gap;
            }

            //设置子控件格式
            int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                final View childView = getChildAt(i);
                // Each child gets the same exact spec for width and height, so cells are measured
                // square.
                childView.measure(childWidthSpec, childWidthSpec);
            }

            setMeasuredDimension(width, height);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Here the cell width excludes horizontal padding, and the cell height comes from the
        // measured height spread over the rows.
        if (rows != 0 && columns != 0) {
            int cWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (columns + 1)) / columns;
            int cHeight = (getHeight() - getPaddingTop() - getPaddingBottom() - gap * (rows - 1)) / rows;

            // Four images form a 2 x 2 block using the three-column cell width, so the third
            // column stays empty; i = 3 lands at column 1, row 1.
            if (getChildCount() == 4) {
                //4张图特殊处理，4张图2行，2列
                for (int i = 0; i < getChildCount(); i++) {
                    final ImageView childView = (ImageView) getChildAt(i);
                    int cl = getPaddingLeft() + gap + (cWidth + gap) * (i % 2);
                    int ct = getPaddingTop() + (cHeight + gap) * (i / 2);
                    int cr = cl + cWidth;
                    int cb = ct + cHeight;
                    childView.layout(cl, ct, cr, cb);
                }
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    final ImageView childView = (ImageView) getChildAt(i);
                    // Row-major placement: with cell 216, gap 18 and no padding, i = 4 goes to
                    // column 1, row 1, with left 18 + 234 = 252 and top 234.
                    int cl = getPaddingLeft() + gap + (cWidth + gap) * (i % columns);
                    int ct = getPaddingTop() + (cHeight + gap) * (i / columns);

                    int cr = cl + cWidth;
                    int cb = ct + cHeight;
                    childView.layout(cl, ct, cr, cb);
                }
            }
        }
    }

    /**
     * Null is treated as an empty list, which zeroes the grid; the list is stored by reference for
     * onMeasure and the click handler.
     */
    public void setImagesData(List<String> lists) {
        if (lists == null) {
            lists = new ArrayList<>();
        }
        listData = lists;

        int oldRow = rows;
        int oldColumn = columns;

        if (lists.isEmpty()) {
            rows = 0;
            columns = 0;
        } else {
            generateChildrenLayout(lists.size());
        }

        // Existing children are reused and only the difference is added or removed, from the end,
        // so the child count ends equal to the list size and lists.get(i) below stays in range.
        int newViewCount = lists.size();
        int oldViewCount = getChildCount();
        int count = newViewCount - oldViewCount;

        if (count > 0) {
            for (int i = 0; i < count; i++) {
                ImageView imageView = generateImageView();
                addView(imageView);
            }
        }
        if (count < 0) {
            for (int i = 0; i < -count; i++) {
                removeViewAt(getChildCount() - 1);
            }
        }
        // An extra relayout is requested only when the grid shape changed.
        if (oldRow != rows || oldColumn != columns) {
            requestLayout();
        }
        Log.e(TAG, "setImagesData: childCount" + getChildCount());
        Log.e(TAG, "setImagesData: childCount" + lists);
        for (int i = 0; i < getChildCount(); i++) {
            final ImageView childView = (ImageView) getChildAt(i);
            // Each view is tagged with its position under the same key that its click handler
            // reads back.
            childView.setTag(268435456, i);
            // Loads through the application context, showing one drawable while loading and
            // another on failure.
            Glide.with(MyApplication.getAppContext()).load(lists.get(i)).apply(new RequestOptions().placeholder(R.drawable.userhead).error(R.drawable.personal_userhead)).into(childView);
        }
    }

    /**
     * Builds one cell with center crop, a light grey background and a click handler that copies
     * the current URL list and reads the cell's position tag.
     */
    private ImageView generateImageView() {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //大图预览网址集合
                List<String> bigUrlLists = new ArrayList<>();
                bigUrlLists.addAll(listData);
                int r = (int) iv.getTag(268435456);
            }
        });
        iv.setBackgroundColor(Color.parseColor("#f5f5f5"));
        return iv;
    }

}
