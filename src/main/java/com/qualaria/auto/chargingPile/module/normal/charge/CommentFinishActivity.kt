/*
 * Shows the page that follows a published comment and decides where leaving it goes. initView
 * reads the requestCode extra that show or showClearTop put in the intent. The back arrow, the
 * finish button and the system back key all run goBack. goBack opens MainActivity first only when
 * that code equals CommentPublishActivity.s_go_back, and then finishes this page in every case.
 * Both starters also write an orderId extra, which this page does not read.
 */
package com.qualaria.auto.chargingPile.module.normal.charge

import android.content.Context
import android.content.Intent
import android.view.View
import com.qualaria.auto.chargingPile.R
import com.qualaria.auto.chargingPile.base.activity.BaseActivity
import com.qualaria.auto.chargingPile.module.home.view.activity.MainActivity
import com.qualaria.auto.chargingPile.module.normal.comment.CommentPublishActivity

/**
 * 评价完成页；requestCode同CommentPublishActivity：s_go_back回首页，其它关闭本页
 */
class CommentFinishActivity : BaseActivity() {

    private var requestCode = -1

    override fun getLayout(): Int {
        return R.layout.activity_comment_finish
    }

    override fun initView() {
        setTitle("评价完成")
        hideTextRight()
        requestCode = intent.getIntExtra("requestCode", -1)
        ivBack.setOnClickListener { goBack() }
        findViewById<View>(R.id.btn_comment_finish).setOnClickListener { goBack() }
    }

    /**
     * Replaces the default back handling so the system back key takes the same route as the two
     * buttons instead of only finishing.
     */
    override fun onBackPressed() {
        goBack()
    }

    private fun goBack() {
        if (requestCode == CommentPublishActivity.s_go_back) {
            MainActivity.show(mContext)
        }
        finish()
    }

    companion object {
        fun show(context: Context, requestCode: Int, orderId: Long) {
            val intent = Intent(context, CommentFinishActivity::class.java)
            intent.putExtra("requestCode", requestCode)
            intent.putExtra("orderId", orderId)
            context.startActivity(intent)
        }

        fun showClearTop(context: Context, requestCode: Int, orderId: Long) {
            val intent = Intent(context, CommentFinishActivity::class.java)
            intent.putExtra("requestCode", requestCode)
            intent.putExtra("orderId", orderId)
            // CLEAR_TOP finishes the activities above an existing instance of this page in the
            // task. NEW_TASK lets a context that is not an activity start it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
