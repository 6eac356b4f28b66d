/*
 * Supplies the five share targets to the share dialog grid and binds each ShareBean's icon and
 * label into item_share_dialog. The int constructor builds the list in the order QQ friends,
 * Qzone, WeChat, Moments, Weibo. ShareDialog maps click positions 0 to 4 by that order, so
 * reordering the list here changes what each tile does.
 */
package com.qualaria.auto.chargingPile.module.account.share;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {
    public ShareDialogAdapter(int layoutResId, @Nullable List<ShareBean> data) {
        super(layoutResId, data);
    }

    public ShareDialogAdapter(@Nullable List<ShareBean> data) {
        super(data);
    }

    /**
     * The argument i is ignored: the layout is fixed, and the built list replaces any existing
     * data.
     */
    public ShareDialogAdapter(int i) {
        super(R.layout.item_share_dialog);
        List<ShareBean> shareBeans = new ArrayList<>();
        shareBeans.add(new ShareBean("QQ好友", R.drawable.share_qq));
        shareBeans.add(new ShareBean("QQ空间", R.drawable.share_qzone));
        shareBeans.add(new ShareBean("微信", R.drawable.share_weixin));
        shareBeans.add(new ShareBean("朋友圈", R.drawable.share_friendscircle));
        shareBeans.add(new ShareBean("新浪微博", R.drawable.share_weibo));
        setNewData(shareBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareBean item) {
        ImageView ivIcon =  helper.getView(R.id.iv);
        TextView tvName =  helper.getView(R.id.tv_name);
        ivIcon.setImageResource(item.resId);
        tvName.setText(item.name);
    }
}
