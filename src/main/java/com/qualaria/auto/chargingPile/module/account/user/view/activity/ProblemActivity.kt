/*
 * Shows one common question: its title and answer come from a ProblemBean passed in the "problem"
 * Serializable extra.
 */
package com.qualaria.auto.chargingPile.module.account.user.view.activity

import com.qualaria.auto.chargingPile.R
import com.qualaria.auto.chargingPile.base.activity.BaseActivity
import com.qualaria.auto.chargingPile.bean.user.ProblemBean
import kotlinx.android.synthetic.main.activity_problem.*

class ProblemActivity : BaseActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_problem
    }

    override fun initView() {
        setTitle("常见问题")
        hideTextRight()
    }

    override fun initData() {
        // The cast is to a non-null type, so a missing or differently typed extra throws when the
        // screen loads.
        val problem = intent.getSerializableExtra("problem")as ProblemBean
        title_problem?.text = problem.questionTitle
        content_problem?.text = problem.questionAnswer
    }

}
