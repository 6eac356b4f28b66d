/*
 * Binds one item_comment_message_image row per CommentBean: avatar, text, phone, star score,
 * creation time, and a MessagePicturesLayout holding the comment's pictures. Image paths are
 * prefixed with AppConfig.getAppImage(), and the same URL list is given as both the thumbnail set
 * and the full-size set. The layout reports thumbnail taps to the callback passed to the
 * constructor. View references sit in fields that convert overwrites on every bind, so they hold
 * the last bound row.
 */
package com.qualaria.auto.chargingPile.module.normal.comment;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.bean.station.CommentBean;
import com.qualaria.auto.chargingPile.bean.station.CommentImagesBean;
import com.qualaria.auto.chargingPile.config.AppConfig;
import com.qualaria.auto.chargingPile.widget.CustomImageView;
import com.qualaria.auto.chargingPile.widget.imagewatcher.MessagePicturesLayout;
import com.qualaria.auto.chargingPile.widget.ratestar.RatingStarView;

import java.util.ArrayList;
import java.util.List;

public class CommentPickerAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    private String TAG = getClass().getSimpleName();
//基本信息
    CustomImageView ivAvatar;
    TextView tvPhone;
    RatingStarView rsvRating;
    TextView tvComment;
    TextView tvTimeBottomRight;
    TextView tvTimeRightTop;
    public OnItemClickListeners listener;
    MessagePicturesLayout messagePicturesLayout;
    private CommentImageAdapter commentImageAdapter;

    private View viewBottom;

    /**
     * Set once in the constructor and handed to every row's MessagePicturesLayout in convert.
     */
    private MessagePicturesLayout.Callback mCallback;

    public CommentPickerAdapter(int layoutId, MessagePicturesLayout.Callback cb) {
        super(R.layout.item_comment_message_image);
        this.mCallback = cb;
    }

    /**
     * commentImageAdapter is never assigned in this class, so getImageAdapter depends on it being
     * set elsewhere first; this method returns an empty list until then.
     */
    public List<String> getImageList() {
        List<CommentImagesBean> data = commentImageAdapter != null ? commentImageAdapter.getData() : null;
        List<String> pathList = new ArrayList<>();
        if (data!=null&&!data.isEmpty()){
            for (CommentImagesBean bean:data) {
                pathList.add(bean.imagePath);
            }
        }
        return pathList;
    }


    @Override
    protected void convert(BaseViewHolder holder, CommentBean item) {
        Log.e(TAG, "convert: ");
        ivAvatar = holder.getView(R.id.iv_avatar);
        tvPhone = holder.getView(R.id.tv_phone);
        rsvRating = holder.getView(R.id.rsv_ratin);
        tvComment = holder.getView(R.id.tv_comment);
        messagePicturesLayout = holder.getView(R.id.view_message);
        tvTimeBottomRight = holder.getView(R.id.tv_time_bottom_right);
        tvTimeRightTop = holder.getView(R.id.tv_time_right_top);
        viewBottom = holder.getView(R.id.view_bottom);
        // Set on every bind because a holder's layout can be reused for another comment.
        messagePicturesLayout.setCallback(mCallback);
        //显示用户头像
        Glide.with(MyApplication.getAppContext()).load(item.avatar).into(ivAvatar);

        viewBottom.setVisibility(item.isBootomVisible ? View.INVISIBLE : View.VISIBLE);
        final List<CommentImagesBean> commentImages = item.commentImages;
        if (item.commentImages == null || item.commentImages.isEmpty()) {
            messagePicturesLayout.setVisibility(View.GONE);
        } else {
            // Entries that are null, or whose imagePath is null, are dropped, so this list can be
            // shorter than commentImages. For example, three beans with one null path give two
            // URLs.
            List<String> largeImage = new ArrayList<>();
            for (CommentImagesBean bean : commentImages) {
                if (bean != null && bean.imagePath != null) {
                    largeImage.add(AppConfig.getAppImage() + bean.imagePath);
                }
            }
            messagePicturesLayout.set(largeImage, largeImage);
        }
        tvComment.setText(item.content);

        //通过isBootomTime设置时间显示位置
        if (item.isBootomTime) {
            tvTimeRightTop.setVisibility(View.INVISIBLE);
            tvTimeBottomRight.setVisibility(View.VISIBLE);
            tvTimeBottomRight.setText(item.createtime);
        } else {
            tvTimeBottomRight.setVisibility(View.INVISIBLE);
            tvTimeRightTop.setVisibility(View.VISIBLE);
            tvTimeRightTop.setText(item.createtime);
        }
        tvPhone.setText(item.telephone);
//        评价星级
        rsvRating.setRating(item.score);
    }

    /**
     * Stores the listener, and a later call replaces the earlier one.
     */
    public void setOnItemImageClickListener(OnItemClickListeners listener) {
        this.listener = listener;
    }

    /**
     * Returns the same field that getImageList reads, and it may be null.
     */
    public CommentImageAdapter getImageAdapter() {
        return commentImageAdapter;
    }

    /**
     * Callback shape for an item image click: the adapter, the clicked view and its adapter
     * position.
     */
    public interface OnItemClickListeners {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
