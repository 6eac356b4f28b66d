/*
 * Collects feedback text and posts it with the user ID to the user API's insertFeedback. The tap
 * handler checks for empty text and a zero user ID before postSuggest builds the request. The
 * screen closes once the request completes or fails, after a toast reports the server result.
 */
package com.qualaria.auto.chargingPile.module.account.user.view.activity

import android.text.TextUtils
import android.widget.EditText
import com.qualaria.auto.chargingPile.R
import com.qualaria.auto.chargingPile.base.activity.BaseActivity
import com.qualaria.auto.chargingPile.bean.BaseBean
import com.qualaria.auto.chargingPile.bean.user.FeedBackRequest
import com.qualaria.auto.chargingPile.config.UserConfigs
import com.qualaria.auto.chargingPile.http.RetrofitUtil
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver
import com.qualaria.auto.chargingPile.utils.ToastUtils
import com.qualaria.auto.chargingPile.widget.ButtonShadowView

class SuggestActivity : BaseActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_suggest
    }

    override fun initView() {
        setTitle("意见反馈")
        hideTextRight()
    }

    override fun initData() {

    }

    override fun initListener() {
        this.findViewById<ButtonShadowView>(R.id.bt_suggest)?.setButtonClickListener(object : ButtonShadowView.ButtonOnclickListener{
            override fun onclick() {
                val content = findViewById<EditText>(R.id.et_suggest)?.text.toString()

                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入您的建议")
                    return
                }

                val userId = UserConfigs.getUserId()
                // Only an ID of exactly 0 is rejected here, and postSuggest asserts with !! that
                // the ID is non-null.
                if (userId != null && userId == 0) {
                    ToastUtils.showShort("未取得用户信息")
                    return
                }

                postSuggest()
            }

        })
    }

    private fun postSuggest() {

        // The request carries a fixed title, an empty remark and the field text, read again from
        // the EditText rather than passed in from the check above.
        val feedse = FeedBackRequest()
        feedse.setUserId(UserConfigs.getUserId()!!)
        feedse.setTitle("意见反馈")
        val content = this.findViewById<EditText>(R.id.et_suggest)?.text.toString()
        feedse.setContent(content)
        feedse.setRemark("")


        RetrofitUtil.getUserApi().insertFeedback(feedse)
            .subscribe(object : BaseObserver<BaseBean<*>>(this@SuggestActivity) {

                override fun onComplete() {
                    super.onComplete()
                    finish()
                }

                override fun onSuccess(baseBean: BaseBean<*>) {
                    // A code of 0 is read as success; any other code shows the failure toast, but
                    // the screen still closes.
                    if (baseBean.code != 0) {
                        ToastUtils.showShort("反馈失败")
                    } else {
                        ToastUtils.showShort("反馈成功")
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    finish()
                }
            })
    }

}
