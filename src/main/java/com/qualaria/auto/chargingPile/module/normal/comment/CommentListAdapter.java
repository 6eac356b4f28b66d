/*
 * Fills one item_comment row per CommentBean: an avatar through Glide with a default head image,
 * the comment text, phone, star score, creation time, and a five-column grid of attached images.
 * convert looks up each view from the holder and stores it in instance fields, so those fields
 * describe only the row bound last. Each time a row with images is bound, the grid gets a new
 * GridLayoutManager and CommentImageAdapter; rows without images hide the grid.
 */
package com.qualaria.auto.chargingPile.module.normal.comment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.bean.station.CommentBean;
import com.qualaria.auto.chargingPile.bean.station.CommentImagesBean;
import com.qualaria.auto.chargingPile.utils.DensityUtils;
import com.qualaria.auto.chargingPile.widget.CustomImageView;
import com.qualaria.auto.chargingPile.widget.ratestar.RatingStarView;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    private String TAG = getClass().getSimpleName();
//基本信息
    CustomImageView ivAvatar;
    TextView tvPhone;
    LinearLayout llItem;
    RatingStarView rsvRating;
    TextView tvComment;
    RecyclerView recyclerView;
    TextView tvTimeBottomRight;
    TextView tvTimeRightTop;
    public CommentAdapter.OnItemClickListeners listener;

    private CommentImageAdapter commentImageAdapter;

    private View viewBottom;

    public CommentListAdapter(int layoutId) {
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentBean item) {
        Log.e(TAG, "convert: "+item);
        ivAvatar = holder.getView(R.id.iv_avatar);
        tvPhone = holder.getView(R.id.tv_phone);
        llItem = holder.getView(R.id.ll_item);
        rsvRating = holder.getView(R.id.rsv_ratin);
        tvComment = holder.getView(R.id.tv_comment);
        recyclerView = holder.getView(R.id.recycle_view);
        tvTimeBottomRight = holder.getView(R.id.tv_time_bottom_right);
        tvTimeRightTop = holder.getView(R.id.tv_time_right_top);
        viewBottom = holder.getView(R.id.view_bottom);

        System.out.println("----------------" + item.avatar);
        //显示用户头像
        Glide.with(MyApplication.getAppContext()).load(item.avatar).apply(new RequestOptions().placeholder(R.drawable.userhead).error(R.drawable.userhead)).into(ivAvatar);


        // A true isBootomVisible hides the bottom view but keeps its space with INVISIBLE, so the
        // row height does not change.
        viewBottom.setVisibility(item.isBootomVisible ? View.INVISIBLE : View.VISIBLE);
        final List<CommentImagesBean> commentImages = item.commentImages;
        tvComment.setText(item.content);
//        图片组尺寸
        float imageWidth = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 22);
        float imageHeight = imageWidth / 5;
        System.out.println("-------------------convert: " + imageWidth + "imageHeight=" + imageHeight);
        //通过isBootomTime设置时间显示位置
        if (!item.isBootomTime) {
            tvTimeRightTop.setVisibility(View.INVISIBLE);
            tvTimeBottomRight.setVisibility(View.VISIBLE);
            tvTimeBottomRight.setText(item.createtime);
        } else {
            tvTimeBottomRight.setVisibility(View.INVISIBLE);
            tvTimeRightTop.setVisibility(View.VISIBLE);
            tvTimeRightTop.setText(item.createtime);
        }
//        手机号
        tvPhone.setText(item.telephone);
//        评价星级
        rsvRating.setRating(item.score);
        rsvRating.setFocusable(false);
        // An empty list is treated like null and collapses the grid with GONE. initRecycleView
        // must therefore set VISIBLE again, because a recycled holder may have been hidden by an
        // earlier row.
        if (commentImages != null && commentImages.size() > 0) {
            System.out.println("-------------------convert: " + imageWidth + "imageHeight=" + imageHeight+"helper="+holder.getLayoutPosition());
            initRecycleView(commentImages);
        }else {
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces the grid's layout manager and adapter on each call. commentImageAdapter is
     * overwritten, so it refers to the row bound most recently.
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
}
