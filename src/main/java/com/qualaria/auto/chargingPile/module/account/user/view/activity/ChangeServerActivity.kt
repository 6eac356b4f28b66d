/*
 * Lists the servers from AppConfig.getmServerList as "dbName  serverUrl" rows. A tap points
 * RetrofitUtil at the chosen position, passes the same entry to ServerConfig.refreshServerEntity,
 * toasts its URL and closes.
 */
package com.qualaria.auto.chargingPile.module.account.user.view.activity

import android.content.Context
import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.ListView
import com.qualaria.auto.chargingPile.R
import com.qualaria.auto.chargingPile.base.activity.BaseActivity
import com.qualaria.auto.chargingPile.config.AppConfig
import com.qualaria.auto.chargingPile.config.ServerConfig
import com.qualaria.auto.chargingPile.http.RetrofitUtil
import com.qualaria.auto.chargingPile.utils.ToastUtils

/**
 * Server switch: lists AppConfig's servers; the chosen one is used at once and saved for the next start.
 */
class ChangeServerActivity : BaseActivity() {
    companion object {
        fun show(context: Context) {
            context.startActivity(Intent(context, ChangeServerActivity::class.java))
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_change_server
    }

    override fun initView() {
        setTitle("切换服务器")
        hideTextRight()
        val servers = AppConfig.getmServerList()
        val listView = findViewById<ListView>(R.id.lv_server)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                servers.map { it.dbName + "  " + it.serverUrl })
        listView.setOnItemClickListener { _, _, position, _ ->
            RetrofitUtil.setUrl(position)
            ServerConfig.refreshServerEntity(servers[position])
            ToastUtils.showShort("已切换到 " + servers[position].serverUrl)
            finish()
        }
    }
}
