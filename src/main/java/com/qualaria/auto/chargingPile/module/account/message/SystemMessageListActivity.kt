/*
 * Shows a paged list of system messages. refresh loads page 1 and replaces the adapter's data,
 * while loadMore appends the next page and is fired by the adapter when the list is scrolled to
 * its end. Both paths share mPageIndex and treat a page shorter than mPageSize as the last one,
 * which switches load-more off until the next refresh.
 */
package com.qualaria.auto.chargingPile.module.account.message

import android.support.v7.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualaria.auto.chargingPile.R
import com.qualaria.auto.chargingPile.base.activity.BaseActivity
import com.qualaria.auto.chargingPile.bean.BaseBean
import com.qualaria.auto.chargingPile.bean.BaseMoreListBean
import com.qualaria.auto.chargingPile.bean.message.SystemMessageBean
import com.qualaria.auto.chargingPile.http.RetrofitUtil
import com.qualaria.auto.chargingPile.http.subscriber.NormalObserver
import com.qualaria.auto.chargingPile.module.account.message.adapter.SystemMessageAdapter
import kotlinx.android.synthetic.main.activity_xtxxlist.*

class SystemMessageListActivity : BaseActivity() {
    private var readFlag: Boolean = false
    private var systemMessageAdapter: SystemMessageAdapter? = null
    // Page size sent with every request, and also the threshold for the last page: if 10 are
    // requested and 7 come back, no further page is asked for.
    private val mPageSize = 10
    // One-based index of the last page requested; refresh resets it to 1 and loadMore advances it.
    private var mPageIndex = 1
    override fun getLayout(): Int {
        return R.layout.activity_xtxxlist
    }

    override fun initView() {
        setTitle("系统消息")
        hideTextRight()
        iv_empty.setImageResource(R.drawable.news)
        tv_empty.text = "暂无系统消息"
    }
    private var beans: MutableList<SystemMessageBean>?= null
    override fun initData() {
        xt_message_recyclerView.layoutManager = LinearLayoutManager(this)
        systemMessageAdapter = SystemMessageAdapter()
        // The adapter starts on an empty mutable list, and refresh later swaps in the server's
        // list with setNewData.
        beans = ArrayList()
        systemMessageAdapter?.setNewData(beans)
        xt_message_recyclerView.adapter = systemMessageAdapter
        xt_message_recyclerView.setEmptyView(user_empty_view)
        // refresh runs only after the adapter exists, because its callbacks update the adapter
        // through safe calls that would otherwise do nothing.
        refresh()
    }

    override fun initListener() {
        xt_swipeLayout.setOnRefreshListener {
            refresh()

        }
        // Because of the safe call, this listener is attached only if initData has already created
        // the adapter.
        systemMessageAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadMore()
        }, xt_message_recyclerView)

    }

    fun loadMore() {
        // Incremented before the request and rolled back on error, so a failed page is requested
        // again on the next load-more.
        mPageIndex += 1
        // Kept so that the error handler rolls back only if no refresh or later loadMore has
        // changed mPageIndex in the meantime.
        val requestedPage = mPageIndex

        RetrofitUtil.getMessageApi()
            .getMessageList(mPageIndex, mPageSize, readFlag)
            .subscribe(object : NormalObserver<BaseBean<BaseMoreListBean<SystemMessageBean>>>() {
                override fun onError(e: Throwable) {
                    // Example: page 3 fails while the index is still 3, so the index returns to 2
                    // and the next load-more asks for page 3 again.
                    if (mPageIndex == requestedPage) {
                        mPageIndex = requestedPage - 1
                    }
                    systemMessageAdapter?.setEnableLoadMore(true)
                }

                override fun onSuccess(data: BaseBean<BaseMoreListBean<SystemMessageBean>>?) {

                    // A null or empty page counts as the end of the list.
                    if (data != null && data.data != null && data.data.content != null && data.data.content.size != 0) {
                        systemMessageAdapter?.addData(data.data.content)

                        if (data.data.content.size < mPageSize) {
                            systemMessageAdapter?.loadMoreEnd()
                            systemMessageAdapter?.setEnableLoadMore(false)
                        } else {
                            systemMessageAdapter?.loadMoreComplete()
                        }
                        systemMessageAdapter?.notifyDataSetChanged()
                    } else {
                        systemMessageAdapter?.loadMoreEnd()
                        systemMessageAdapter?.setEnableLoadMore(false)
                    }
                }
            })
    }

    fun refresh() {
        mPageIndex = 1
        // Load-more stays off while page 1 is in flight, so loadMore cannot advance the index
        // against a list that is about to be replaced; both callbacks turn it back on.
        systemMessageAdapter?.setEnableLoadMore(false)
        RetrofitUtil.getMessageApi()
            .getMessageList(mPageIndex, mPageSize, readFlag)
            .subscribe(object : NormalObserver<BaseBean<BaseMoreListBean<SystemMessageBean>>>() {
                override fun onError(e: Throwable) {
                    systemMessageAdapter?.setEnableLoadMore(true)
                    xt_swipeLayout.isRefreshing = false
                }

                override fun onSuccess(data: BaseBean<BaseMoreListBean<SystemMessageBean>>?) {
                    systemMessageAdapter?.setEnableLoadMore(true)
                    if (data != null && data.data != null && data.data.content != null && data.data.content.size != 0) {
                        // Replaces the whole list, including the pages that earlier loadMore calls
                        // appended.
                        systemMessageAdapter?.setNewData(data.data.content)

                        if (data.data.content.size < mPageSize) {
                            systemMessageAdapter?.loadMoreEnd()
                            systemMessageAdapter?.setEnableLoadMore(false)
                        } else {
                            systemMessageAdapter?.loadMoreComplete()
                        }
                        systemMessageAdapter?.notifyDataSetChanged()
                        xt_swipeLayout.isRefreshing = false
                    } else {
                        systemMessageAdapter?.loadMoreEnd()
                        systemMessageAdapter?.setEnableLoadMore(false)
                        xt_swipeLayout.isRefreshing = false
                    }
                }
            })
    }
}
