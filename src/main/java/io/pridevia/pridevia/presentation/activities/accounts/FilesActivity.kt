/*
 * Shows a fixed screen titled with the financial institutions string, laid out from
 * activity_files, with a back button. Launcher is the entry point defined here, and it starts the
 * screen with no extras.
 */
package io.pridevia.pridevia.presentation.activities.accounts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

class FilesActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    showBackButton()
    setTitle(R.string.financial_institutions)
    setContentView(R.layout.activity_files)
  }

  /**
   * Logs the start under the class's simple name before launching.
   */
  class Launcher {
    fun start(context: Context) {
      XLog.tag(TAG).d("Start $TAG")
      val intent = Intent(context, FilesActivity::class.java)
      context.startActivity(intent)
    }
  }

  companion object {
    val launcher = Launcher()
    private val TAG = FilesActivity::class.java.simpleName
  }
}
