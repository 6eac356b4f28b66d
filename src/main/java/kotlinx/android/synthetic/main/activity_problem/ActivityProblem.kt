// Stands in for the view properties the Kotlin Android Extensions plugin generates for layout activity_problem.
package kotlinx.android.synthetic.main.activity_problem

import android.app.Activity
import android.widget.TextView
import com.qualaria.auto.chargingPile.R

/**
 * Looked up on every read; valid only once activity_problem is the content view.
 */
val Activity.title_problem: TextView get() = findViewById(R.id.title_problem)
val Activity.content_problem: TextView get() = findViewById(R.id.content_problem)
