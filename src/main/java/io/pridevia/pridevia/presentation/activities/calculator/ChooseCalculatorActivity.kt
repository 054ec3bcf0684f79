/*
 * Shows the calculator chooser screen, a fixed layout with the calculator title and a back button
 * and no logic of its own; startChooser logs the start and launches it with a plain intent from
 * any context.
 */
package io.pridevia.pridevia.presentation.activities.calculator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

class ChooseCalculatorActivity : BaseActivity() {

    /**
     * LIFECYCLE
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
        setTitle(R.string.calculator)
        setContentView(R.layout.activity_choose_calculator)
    }

    companion object {

        private val TAG = ChooseCalculatorActivity::class.java.simpleName

        fun startChooser(context: Context) {
            XLog.tag(TAG).d("Start " + TAG)
            context.startActivity(Intent(context, ChooseCalculatorActivity::class.java))
        }
    }
}
