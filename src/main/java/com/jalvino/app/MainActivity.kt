package com.jalvino.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jalvino.app.databinding.ActivityMainBinding

/**
 * The launcher activity: shows the portal in a WebView, where every navigation goes through
 * SecurityUrlRouter.
 */
class MainActivity : Activity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The portal's web app needs JavaScript and DOM storage.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = PortalWebViewClient()
        binding.errorView.retryButton.setOnClickListener {
            binding.errorView.root.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE
            binding.webView.reload()
        }
        binding.webView.loadUrl(SecurityUrlRouter.START_URL)
    }

    private fun showError(titleId: Int, messageId: Int) {
        binding.webView.visibility = View.GONE
        binding.errorView.errorTitle.setText(titleId)
        binding.errorView.errorMessage.setText(messageId)
        binding.errorView.root.visibility = View.VISIBLE
    }

    private inner class PortalWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            binding.progressBar.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String?) {
            binding.progressBar.visibility = View.GONE
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            when (val decision = SecurityUrlRouter.evaluate(request.url)) {
                NavigationDecision.InternalWebView -> return false
                is NavigationDecision.ExternalBrowser -> startActivity(Intent(Intent.ACTION_VIEW, decision.uri))
                is NavigationDecision.SpecialScheme -> {
                    val dial = decision.uri.scheme.equals("tel", ignoreCase = true)
                    startActivity(Intent(if (dial) Intent.ACTION_DIAL else Intent.ACTION_SENDTO, decision.uri))
                }
                is NavigationDecision.Blocked -> Log.w(TAG, "Blocked ${request.url}: ${decision.reason}")
            }
            return true
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (request.isForMainFrame) showError(R.string.offline_title, R.string.offline_message)
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, response: WebResourceResponse) {
            if (request.isForMainFrame && SecurityUrlRouter.isJalviNoHost(request.url.host) &&
                response.statusCode >= 500
            ) {
                showError(R.string.server_error_title, R.string.server_error_message)
            }
        }
    }

    private companion object {
        const val TAG = "MainActivity"
    }
}
