/*
 * Registration info screen that only sets its layout and title and hides the title bar's
 * right-hand text.
 */
package com.qualaria.auto.chargingPile.module.account.user.view.activity

import com.qualaria.auto.chargingPile.R
import com.qualaria.auto.chargingPile.base.activity.BaseActivity

class RegisterInfoActivity : BaseActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_register_info
    }

    override fun initView() {
        setTitle("注册")
        hideTextRight()
    }

}
