/*
 * Shows the images chosen for upload in a draggable multi-type list. Type 1 rows display a picked
 * image with a close button. Type 2 rows use the photo layout and get no binding here.
 */
package com.qualaria.auto.chargingPile.module.home.view.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.adapter.BaseMutiItemDraggableAdapter;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.bean.gunbean.ImageUploadBean;

import java.util.List;

public class UploadImageAdapter extends BaseMutiItemDraggableAdapter<ImageUploadBean, BaseViewHolder> {
    public UploadImageAdapter(List<ImageUploadBean> data) {
        super(data);
        // The item type reported by each bean selects one of these two layouts.
        addItemType(1, R.layout.item_image_view);
        addItemType(2, R.layout.item_photo_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageUploadBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                ImageView iv = helper.getView(R.id.iv);
                ImageView iv_close = helper.getView(R.id.iv_close);
                helper.addOnClickListener(R.id.iv_close);
                // Loads item.file through the application context, so the request is not tied to a
                // screen lifecycle. Taps on iv_close arrive as child clicks.
                Glide.with(MyApplication.getAppContext()).load(item.file).into(iv);
                break;

            default:
                break;
        }
    }
}
