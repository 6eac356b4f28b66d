// Stands in for the view properties the Kotlin Android Extensions plugin generates for layout activity_customeservice.
package kotlinx.android.synthetic.main.activity_customeservice

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.TextView
import com.qualaria.auto.chargingPile.R

/**
 * Every property here looks the view up again on each read, so it finds the view only while this
 * layout is the activity's content.
 */
val Activity.problem_list: RecyclerView get() = findViewById(R.id.problem_list)
val Activity.swipe_problem: SwipeRefreshLayout get() = findViewById(R.id.swipe_problem)
/**
 * These are read as TextViews, so the views under these ids must be TextViews or subclasses such
 * as Button.
 */
val Activity.zc: TextView get() = findViewById(R.id.zc)
val Activity.cdlc: TextView get() = findViewById(R.id.cdlc)
val Activity.hyxy: TextView get() = findViewById(R.id.hyxy)
val Activity.customServiceAct_btn_submit: Button get() = findViewById(R.id.customServiceAct_btn_submit)
