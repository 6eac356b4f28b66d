/*
 * Fills each cell of a comment's image grid by loading the image at the base returned by
 * AppConfig.getAppImage() followed by the item's path, and registers the image for child clicks.
 */
package com.qualaria.auto.chargingPile.module.normal.comment;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.bean.station.CommentImagesBean;
import com.qualaria.auto.chargingPile.config.AppConfig;

public class CommentImageAdapter extends BaseQuickAdapter<CommentImagesBean, BaseViewHolder> {
    private Context context;

    public CommentImageAdapter(Context context) {
        super(R.layout.item_comment_image);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentImagesBean item) {
        AppCompatImageView imageView = helper.getView(R.id.iv_image);
        // A tap on the image reaches the adapter's item-child click listener along with this
        // cell's position.
        helper.addOnClickListener(R.id.iv_image);
        // A null item or path skips the load, so the view keeps whatever it showed before.
        if (item != null && item.imagePath != null) {
            Glide.with(MyApplication.getAppContext()).load(AppConfig.getAppImage() + item.imagePath).into(imageView);
        }
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {

        return super.getItemView(layoutResId, parent);

    }
}
