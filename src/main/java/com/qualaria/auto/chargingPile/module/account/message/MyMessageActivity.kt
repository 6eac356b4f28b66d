package com.qualaria.auto.chargingPile.module.account.message

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.qualaria.auto.chargingPile.R
import com.qualaria.auto.chargingPile.base.activity.BaseActivity
import com.qualaria.auto.chargingPile.bean.BaseBean
import com.qualaria.auto.chargingPile.bean.message.AllMessageNoReadNumbBean
import com.qualaria.auto.chargingPile.bean.message.ReadAllMessageBean
import com.qualaria.auto.chargingPile.http.RetrofitUtil
import com.qualaria.auto.chargingPile.http.api.MessageApi
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver

/**
 * des:消息中心页面
 */
class MyMessageActivity : BaseActivity() {
    private var xtMessage: Boolean = false
    private var hdMessage: Boolean = false
    override fun initView() {
        setTitle("消息中心")
        hideTextRight()
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_message
    }

    protected override fun initData() {
        xtMessage = intent.getBooleanExtra("xtMessage", false)
        hdMessage = intent.getBooleanExtra("hdMessage", false)
        if (xtMessage) {
            showDotXTXX()
        }

        if (hdMessage) {
            showDotHDXX()
        }
    }

    protected override fun initListener() {
        findViewById<RelativeLayout>(R.id.xtxx_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hidDotXTXX()
                readAllMessage()
                startActivity(Intent(this@MyMessageActivity, SystemMessageListActivity::class.java))
            }
        })
        findViewById<RelativeLayout>(R.id.hdxx_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@MyMessageActivity, PromotionMessageListActivity::class.java))
            }
        })
    }

    override fun onStart() {
        super.onStart()
        val messageApi: MessageApi = RetrofitUtil.getMessageApi()
        messageApi.noReadMessageAndCoup
                .subscribe(object : NormalObserver<BaseBean<AllMessageNoReadNumbBean>>() {
                    override fun onSuccess(baseBean: BaseBean<AllMessageNoReadNumbBean>?) {
                        if (baseBean != null && baseBean?.data != null) {
                            val messageNoReadBean = baseBean.data
                            if (messageNoReadBean.unReadCoupon == 0) {
                                hidDotHDXX()
                            }
                            if (messageNoReadBean.unReadMessage == 0) {
                                hidDotXTXX()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                })
    }

    private fun readAllMessage() {
        val readAllMessageBeanObservable = RetrofitUtil.getMessageApi().readAllMessage()
        readAllMessageBeanObservable.subscribe(object : BaseObserver<ReadAllMessageBean>(mActivity as BaseActivity) {
            override fun onSuccess(readAllMessageBean: ReadAllMessageBean) {

            }

        })
    }

    protected fun showDotXTXX() {
        findViewById<View>(R.id.red_dot_xtxx).setVisibility(View.VISIBLE)
    }

    protected fun hidDotXTXX() {
        findViewById<View>(R.id.red_dot_xtxx).setVisibility(View.GONE)
    }

    protected fun showDotHDXX() {
        findViewById<View>(R.id.red_dot_hdxx).setVisibility(View.VISIBLE)
    }

    protected fun hidDotHDXX() {
        findViewById<View>(R.id.red_dot_hdxx).setVisibility(View.GONE)
    }
}
