/*
 * Displays a web page inside this screen, taking its URL and screen title from intent extras that
 * the companion start function writes. onCreate inflates the binding and shows the back button. It
 * then reads both extras before calling setupWebView, which needs the binding and those values.
 * Either value may be null if the caller passed null.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import com.elvishew.xlog.XLog
import io.pridevia.pridevia.binding.InfoBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

class InfoActivity : BaseActivity() {

    private var url: String? = null
    private var title: String? = null
    private lateinit var binding: InfoBinding

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // A default WebViewClient makes followed links load inside this WebView instead of being
        // handed to an external browser.
        binding.infoWebView.webViewClient = WebViewClient()
        val webSettings = binding.infoWebView.settings
        webSettings.javaScriptEnabled = true

        setTitle(title)
        // loadUrl runs after the title is set, using whatever URL onCreate read from the intent.
        binding.infoWebView.loadUrl(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showBackButton()
        url = intent.getStringExtra(EXTRA_URL)
        title = intent.getStringExtra(EXTRA_TITLE)
        setupWebView()
    }

   companion object launcher {
       private val TAG = InfoActivity::class.java.simpleName
       private const val EXTRA_URL = "EXTRA_URL"
       private const val EXTRA_TITLE = "EXTRA_TITLE"

        /**
         * Packs url and title under the same keys that onCreate reads back, then launches the
         * screen from the given context.
         */
        fun start(context: Context, url: String?, title: String?) {
            XLog.tag(TAG).d("Start $TAG")
            val intent = Intent(context, InfoActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_TITLE, title)
            }
            context.startActivity(intent)
        }
   }
}
