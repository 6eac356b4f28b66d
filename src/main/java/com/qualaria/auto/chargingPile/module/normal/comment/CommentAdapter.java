/*
 * Binds comment rows: each CommentBean fills the avatar, phone, rating, text and one of two time
 * labels, plus, when it has images, a 5-column grid backed by a new CommentImageAdapter. The view
 * fields are reassigned on every convert call, so they and commentImageAdapter always refer to the
 * row bound most recently. getImageList reads its image paths from that row's grid adapter.
 */
package com.qualaria.auto.chargingPile.module.normal.comment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.bean.station.CommentBean;
import com.qualaria.auto.chargingPile.bean.station.CommentImagesBean;
import com.qualaria.auto.chargingPile.widget.CustomImageView;
import com.qualaria.auto.chargingPile.widget.ratestar.RatingStarView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    private String TAG = this.getClass().getSimpleName();
    /**
     * Holds a view from the row bound last; overwritten on each convert call.
     */
    private CustomImageView ivAvatar;
    private TextView tvPhone;
    private RatingStarView rsvRating;
    /**
     * Replaced in initRecycleView each time a row with images is bound; null until the first such
     * row.
     */
    private CommentImageAdapter commentImageAdapter;
    private TextView tvComment;
    private RecyclerView recyclerView;
    private TextView tvTimeBottomRight;
    private TextView tvTimeRightTop;
    private View viewBottom;
    public OnItemClickListeners listener;

    public CommentAdapter(int type) {
        super(R.layout.item_comment);
    }

    public CommentImageAdapter getCommentImageAdapter() {
        return commentImageAdapter;
    }

    /**
     * Returns the imagePath of each item in the grid adapter of the last bound row that has
     * images, in display order, and an empty list when that adapter holds no data. It needs
     * commentImageAdapter to be set, which only happens after such a row has been bound.
     */
    public List<String> getImageList() {
        final List<CommentImagesBean> mergedDaysBeans = commentImageAdapter.getData();

        final List<String> strings = new ArrayList<>();
        if (mergedDaysBeans == null || mergedDaysBeans.isEmpty()) {
            return strings;
        }
        for (CommentImagesBean imageBean : mergedDaysBeans) {
            strings.add(imageBean.imagePath);

        }
        return strings;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        Log.e(TAG, "convert: ");
        ivAvatar = helper.getView(R.id.iv_avatar);
        tvPhone = helper.getView(R.id.tv_phone);
        rsvRating = helper.getView(R.id.rsv_ratin);
        tvComment = helper.getView(R.id.tv_comment);
        recyclerView = helper.getView(R.id.recycle_view);
        tvTimeBottomRight = helper.getView(R.id.tv_time_bottom_right);
        tvTimeRightTop = helper.getView(R.id.tv_time_right_top);
        viewBottom = helper.getView(R.id.view_bottom);
        System.out.println("----------------" + item.avatar);

        // Loaded through the application context; the userhead drawable shows while the image
        // loads and when the load fails.
        Glide.with(MyApplication.getAppContext())
                .load(item.avatar)
                .apply(new RequestOptions().placeholder(R.drawable.userhead).error(R.drawable.userhead))
                .into(ivAvatar);
        // A true isBootomVisible hides the divider with INVISIBLE, keeping its space; false shows
        // it.
        viewBottom.setVisibility(item.isBootomVisible ? View.INVISIBLE : View.VISIBLE);
        List<CommentImagesBean> commentImages = item.commentImages;
        tvComment.setText(item.content);
        // Exactly one time label shows: bottom-right when isBootomTime, otherwise top-right. The
        // unused top label is INVISIBLE and keeps its space, while the unused bottom one is GONE
        // and takes none.
        if (item.isBootomTime) {
            tvTimeRightTop.setVisibility(View.INVISIBLE);
            tvTimeBottomRight.setVisibility(View.VISIBLE);
            tvTimeBottomRight.setText(item.createtime);
        } else {
            tvTimeBottomRight.setVisibility(View.GONE);
            tvTimeRightTop.setVisibility(View.VISIBLE);
            tvTimeRightTop.setText(item.createtime);
        }
        tvPhone.setText(item.telephone);
        rsvRating.setRating(item.score);
        // Rows are recycled, so the grid is hidden explicitly for a comment without images;
        // initRecycleView makes it visible again for one that has them.
        if (commentImages == null || commentImages.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            Logger.v("helper=" + helper.getAdapterPosition() + "size=" + commentImages.size() + "commentImages=" + commentImages);
            initRecycleView(commentImages);
        }
    }

    /**
     * Builds a fresh grid layout manager and adapter on each bind, so no images from a previously
     * bound comment carry over to this row.
     */
    private void initRecycleView(List<CommentImagesBean> commentImages) {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        commentImageAdapter = new CommentImageAdapter(mContext);
        if (commentImages != null) {
            commentImageAdapter.setNewData(commentImages);
        }
        recyclerView.setAdapter(commentImageAdapter);
    }

    /**
     * Callback taking the adapter, the clicked view and its position; nothing in this class calls
     * it.
     */
    public interface OnItemClickListeners {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
