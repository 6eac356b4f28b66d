/*
 * Binds each system message's title, content and creation time to the matching text views of a
 * system_message_item row; SystemMessageListActivity supplies the items and handles paging.
 */
package com.qualaria.auto.chargingPile.module.account.message.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualaria.auto.chargingPile.R
import com.qualaria.auto.chargingPile.bean.message.SystemMessageBean

class SystemMessageAdapter : BaseQuickAdapter<SystemMessageBean, BaseViewHolder>(R.layout.system_message_item) {
    override fun convert(helper: BaseViewHolder, item: SystemMessageBean) {
        helper.setText(R.id.title, item.title)
        helper.setText(R.id.content, item.content)
        helper.setText(R.id.time, item.createtime)
    }

}
