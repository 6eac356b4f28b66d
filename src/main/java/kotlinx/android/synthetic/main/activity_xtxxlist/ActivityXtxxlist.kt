// Stands in for the view properties the Kotlin Android Extensions plugin generates for layout activity_xtxxlist.
package kotlinx.android.synthetic.main.activity_xtxxlist

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qualaria.auto.chargingPile.R
import com.qualaria.auto.chargingPile.widget.UserEmptyRecyclerView

/**
 * Each read repeats findViewById and keeps nothing, so the lookup runs again every time.
 */
val Activity.iv_empty: ImageView get() = findViewById(R.id.iv_empty)
val Activity.tv_empty: TextView get() = findViewById(R.id.tv_empty)
/**
 * This one is typed as the app's UserEmptyRecyclerView, so callers get its own methods, while
 * user_empty_view accepts any View under its id.
 */
val Activity.xt_message_recyclerView: UserEmptyRecyclerView get() = findViewById(R.id.xt_message_recyclerView)
val Activity.user_empty_view: View get() = findViewById(R.id.user_empty_view)
val Activity.xt_swipeLayout: SwipeRefreshLayout get() = findViewById(R.id.xt_swipeLayout)
