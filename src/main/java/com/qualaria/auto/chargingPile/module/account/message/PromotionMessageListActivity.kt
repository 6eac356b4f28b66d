package com.qualaria.auto.chargingPile.module.account.message

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qualaria.auto.chargingPile.R
import com.qualaria.auto.chargingPile.base.activity.BaseActivity
import com.qualaria.auto.chargingPile.bean.BaseBean
import com.qualaria.auto.chargingPile.bean.message.PromotionMessageBean
import com.qualaria.auto.chargingPile.http.RetrofitUtil
import com.qualaria.auto.chargingPile.http.api.MessageApi
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver
import com.qualaria.auto.chargingPile.module.account.message.adapter.PromotionMessageAdapter
import com.qualaria.auto.chargingPile.widget.UserEmptyRecyclerView

class PromotionMessageListActivity : BaseActivity() {

    private var promotionMessageAdapter: PromotionMessageAdapter? = null

    protected override fun initView() {
        setTitle("活动消息")
        hideTextRight()
        findViewById<ImageView>(R.id.iv_empty).setImageResource(R.drawable.news)
        val mText = findViewById<TextView>(R.id.tv_empty)
        mText.text = "暂无活动消息"
    }

    protected override fun getLayout(): Int {
        return R.layout.activity_hdxxlist
    }

    protected override fun initData() {
        val recyclerView = findViewById<UserEmptyRecyclerView>(R.id.hd_message_recyclerView)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        promotionMessageAdapter = PromotionMessageAdapter(this)
        recyclerView.setAdapter(promotionMessageAdapter)
        findViewById<UserEmptyRecyclerView>(R.id.hd_message_recyclerView).setEmptyView(findViewById<View>(R.id.user_empty_view))
    }

    override fun onStart() {
        super.onStart()
        getPromotionList()
    }

    protected override fun initListener() {
        findViewById<SwipeRefreshLayout>(R.id.hd_swipe).setOnRefreshListener {
            getPromotionList()
        }
    }

    fun getPromotionList() {
        val messageApi: MessageApi = RetrofitUtil.getMessageApi()
        messageApi.allHDMessage
                .subscribe(object : NormalObserver<BaseBean<List<PromotionMessageBean>>>() {
                    override fun onSuccess(baseBean: BaseBean<List<PromotionMessageBean>>?) {
                        if (baseBean != null && baseBean.data != null
                                && baseBean.data.size != 0) {
                            promotionMessageAdapter?.setNewData(baseBean.data)
                            promotionMessageAdapter?.notifyDataSetChanged()
                        }
                        findViewById<SwipeRefreshLayout>(R.id.hd_swipe).isRefreshing=false
                    }

                    override fun onError(e: Throwable) {
                        findViewById<SwipeRefreshLayout>(R.id.hd_swipe).isRefreshing=false
                    }

                })
    }

}
