/*
 * Shows the help center: a paged list of common questions from the user API, three links that open
 * web pages, and a button that offers to dial a service number. refresh loads page 1 and replaces
 * the list, while loadMore asks for the next page and appends to it. Both share mPageIndex and
 * mPageSize, and any page with fewer than mPageSize items ends paging. The load-more listener is
 * attached through problemAdapter with a null-safe call, so it is only set if initData has already
 * built the adapter.
 */
package com.qualaria.auto.chargingPile.module.account.user.view.activity

import android.content.Intent
import android.net.Uri
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualaria.auto.chargingPile.R
import com.qualaria.auto.chargingPile.base.activity.BaseActivity
import com.qualaria.auto.chargingPile.base.activity.web.CommonWebViewActivity
import com.qualaria.auto.chargingPile.bean.BaseBean
import com.qualaria.auto.chargingPile.bean.BaseMoreListBean
import com.qualaria.auto.chargingPile.bean.user.ProblemBean
import com.qualaria.auto.chargingPile.config.AppConstant
import com.qualaria.auto.chargingPile.http.RetrofitUtil
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver
import com.qualaria.auto.chargingPile.module.account.user.view.adapter.ProblemAdapter
import com.qualaria.auto.chargingPile.utils.ViewUtil
import com.qualaria.auto.chargingPile.widget.CommonDialog
import kotlinx.android.synthetic.main.activity_customeservice.*

class CustomerServiceActivity : BaseActivity() {

    private var problemAdapter : ProblemAdapter? = null
    private var infobeans: MutableList<ProblemBean>? = null
    // Items asked for per request, and also the threshold for the last page: a reply of 7 items
    // (under 10) ends paging.
    private val mPageSize = 10
    // 1-based page number; refresh resets it and loadMore moves it forward.
    private var mPageIndex = 1

    override fun getLayout(): Int {
        return R.layout.activity_customeservice
    }

    override fun initView() {
        hideTextRight()
        setTitle("客服中心")
    }

    override fun initData() {
        problemAdapter = ProblemAdapter(this)
        problem_list.layoutManager = LinearLayoutManager(this)
        infobeans = mutableListOf()
        // The adapter starts bound to an empty list and stays empty until the first successful
        // refresh.
        problemAdapter?.setNewData(infobeans)
        problem_list.adapter = problemAdapter

        refresh()
    }

    fun refresh(){
        mPageIndex = 1
        // Load-more stays off while page 1 is in flight, so a scroll to the bottom cannot start
        // loadMore before the index reset has taken effect.
        problemAdapter?.setEnableLoadMore(false)

        RetrofitUtil.getUserApi().getSystemQuestion(mPageIndex, mPageSize)
            .subscribe(object : NormalObserver<BaseBean<BaseMoreListBean<ProblemBean>>>() {
                // A failed refresh keeps the rows already shown and only restores load-more and
                // stops the spinner.
                override fun onError(e: Throwable) {
                    problemAdapter?.setEnableLoadMore(true)
                    swipe_problem?.isRefreshing = false
                }

                override fun onSuccess(baseBean: BaseBean<BaseMoreListBean<ProblemBean>>) {
                    problemAdapter?.setEnableLoadMore(true)
                    // A null or empty reply leaves the previous rows in place rather than clearing
                    // them.
                    if (baseBean.data != null && baseBean.data.content != null && baseBean.data.content.size != 0) {
                        val systemQuestionBeans = baseBean.data.content
                        problemAdapter?.setNewData(systemQuestionBeans)
                        // A full page of 10 calls loadMoreComplete, so the next scroll to the
                        // bottom requests page 2; 7 items mark the end and switch load-more off.
                        if (systemQuestionBeans.size < mPageSize) {
                            problemAdapter?.loadMoreEnd()
                            problemAdapter?.setEnableLoadMore(false)
                        }else{
                            problemAdapter?.loadMoreComplete()
                        }
                        problemAdapter?.notifyDataSetChanged()
                    }
                    // The refresh spinner is stopped whether or not the reply had data.
                    swipe_problem?.isRefreshing = false
                }
            })
    }

    // The index is bumped before the request and rolled back on error, so a failed page is
    // requested again on the next attempt.
    fun loadMore(){
        mPageIndex ++
        RetrofitUtil.getUserApi().getSystemQuestion(mPageIndex, mPageSize)
            .subscribe(object : NormalObserver<BaseBean<BaseMoreListBean<ProblemBean>>>() {
                // Load-more is re-enabled and the footer is switched to its failed state.
                override fun onError(e: Throwable) {
                    mPageIndex --
                    problemAdapter?.setEnableLoadMore(true)
                    problemAdapter?.loadMoreFail()
                }

                override fun onSuccess(baseBean: BaseBean<BaseMoreListBean<ProblemBean>>) {
                    // An empty page appends nothing and ends paging with loadMoreEnd.
                    if (baseBean.data != null && baseBean.data.content != null && baseBean.data.content.size != 0) {
                        val systemQuestionBeans = baseBean.data.content
                        problemAdapter?.addData(systemQuestionBeans)
                        // The same short-page rule as refresh: a page of 4 after two full pages
                        // ends paging at 24 items.
                        if (systemQuestionBeans.size < mPageSize) {
                            problemAdapter?.loadMoreEnd()
                            problemAdapter?.setEnableLoadMore(false)
                        }else{
                            problemAdapter?.loadMoreComplete()
                        }
                        problemAdapter?.notifyDataSetChanged()
                    }else{
                        problemAdapter?.loadMoreEnd()
                    }
                }
            })
    }

    override fun initListener() {
        swipe_problem.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refresh()
            }
        })
        // Binding to problem_list lets the adapter detect when the list is scrolled to its end.
        problemAdapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                loadMore()
            }
        }, problem_list)

        // Each of the three links drops taps that ViewUtil.isFastDoubleClick reports as too fast,
        // then opens a web page with an AppConstant URL and a screen title.
        zc.setOnClickListener{
            //过滤器
            if (ViewUtil.isFastDoubleClick())
                return@setOnClickListener
            CommonWebViewActivity.show(mContext,AppConstant.REGISTER_URL,"注册须知")
        }

        cdlc.setOnClickListener {
            //过滤器
            if (ViewUtil.isFastDoubleClick())
                return@setOnClickListener
            CommonWebViewActivity.show(mContext,AppConstant.CHARGING_PROCESS_URL,"充电流程")
        }

        hyxy.setOnClickListener {
            //过滤器
            if (ViewUtil.isFastDoubleClick())
                return@setOnClickListener
            CommonWebViewActivity.show(mContext, AppConstant.VIP_AGREEMENT_URL,"用户协议")
        }

        // A confirm dialog shows the number first; its sure button opens the dialer through
        // ACTION_DIAL with a tel: URI, which fills in the number without placing the call, and
        // then closes the dialog.
        customServiceAct_btn_submit.setOnClickListener {
            val vDialog = CommonDialog(mContext)
            vDialog.setInfo("4001234567")
            vDialog.setSureTitle("呼叫")
            vDialog.setOnSureClickListener(object : CommonDialog.OnSureClickListener {
                override fun onClick() {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    vDialog.dismiss()
                }
            })
            vDialog.show()
        }
    }


}
