/*
 * Binds promotion messages to promotion_item rows, where each row shows its texts, a marker while
 * the message is unread and an optional image. Tapping a row picks a web address from the message
 * and asks the server to mark the message read without waiting for the answer. It then opens
 * CommonWebViewActivity with that address in the "url" extra.
 */
package com.qualaria.auto.chargingPile.module.account.message.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualaria.auto.chargingPile.R
import com.qualaria.auto.chargingPile.base.activity.web.CommonWebViewActivity
import com.qualaria.auto.chargingPile.bean.message.MessageIdBean
import com.qualaria.auto.chargingPile.bean.message.PromotionMessageBean
import com.qualaria.auto.chargingPile.config.AppConfig
import com.qualaria.auto.chargingPile.config.AppConstant
import com.qualaria.auto.chargingPile.http.RetrofitUtil
import com.qualaria.auto.chargingPile.http.subscriber.ErrorObserver

class PromotionMessageAdapter(private val context: Context) :
    BaseQuickAdapter<PromotionMessageBean, BaseViewHolder>(R.layout.promotion_item) {

    override fun convert(helper: BaseViewHolder, item: PromotionMessageBean) {
        helper.setText(R.id.promotion_time, item.updatetime)
        helper.setText(R.id.promotion_name, item.activityName)
        helper.setText(R.id.promotion_profile, item.activityProfile)
        val frame = helper.getView<FrameLayout>(R.id.promotion_frame)
        val newTip = helper.getView<ImageView>(R.id.promotion_new)
        Log.e(TAG, item.isReadFlag.toString() + "item.isReadFlag()")
        if (!item.isReadFlag) {
            newTip.visibility = View.VISIBLE
        } else {
            newTip.visibility = View.GONE
        }
        val img = helper.getView<ImageView>(R.id.promotion_image)
        // The image path is appended to the base from AppConfig.getAppImage(). With no path the
        // image view is hidden, so a recycled row does not keep showing the previous item's image.
        if (!TextUtils.isEmpty(item.activityImage)) {
            img.visibility = View.VISIBLE
            Glide.with(context).load(AppConfig.getAppImage() + item.activityImage).into(img)
        } else {
            img.visibility = View.GONE
        }
        frame.setOnClickListener {
            // A row without a description type does nothing on tap, and no read request is sent
            // for it.
            if (item.activityDescType == null) {
                return@setOnClickListener
            }
            var url: String
            // Type "1" builds the page address from AppConstant.ACTIVITY_URL with the message id
            // as a query, so id 42 gives ACTIVITY_URL?id=42; any other type uses activityUrl as
            // given.
            if (item.activityDescType == "1") {
                url = AppConstant.ACTIVITY_URL + "?id=" + item.id
            } else {
                url = item.activityUrl
            }
            RetrofitUtil.getMessageApi()
                .readMessage(MessageIdBean(item.id))
                .subscribe(ErrorObserver())
            val intent = Intent()
            intent.putExtra("url", url)
            intent.setClass(context, CommonWebViewActivity::class.java)
            context.startActivity(intent)
        }
    }
}
