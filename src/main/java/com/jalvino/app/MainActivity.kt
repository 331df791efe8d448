/*
 * Shows a web portal in a WebView and sends each link the page follows through SecurityUrlRouter,
 * which decides whether the WebView loads it, another app opens it, or it is dropped. onCreate
 * sets up the binding, the client, the retry button and the download listener, then loads the
 * start URL. It also registers a download-complete receiver, which onDestroy removes. The client
 * swaps the WebView for an error layout when a main-frame load fails, and retry swaps them back.
 */
package com.jalvino.app

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.jalvino.app.databinding.ActivityMainBinding

/**
 * The launcher activity: shows the portal in a WebView, where every navigation goes through
 * SecurityUrlRouter.
 */
class MainActivity : Activity() {

    /**
     * Assigned first in onCreate, and every listener and client callback reads it, so none of them
     * may run before onCreate sets it.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * Shows the same toast for any download-complete broadcast, without checking which download id
     * finished.
     */
    private val downloadCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Toast.makeText(context, R.string.download_complete, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The portal's web app needs JavaScript and DOM storage.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = PortalWebViewClient()
        // Hides the error layout and shows the WebView before reloading, so the page reloads in
        // view; a new failure calls showError again.
        binding.errorView.retryButton.setOnClickListener {
            binding.errorView.root.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE
            binding.webView.reload()
        }
        // The content length is ignored. URLUtil.guessFileName picks the file name: for example,
        // .../files/report.pdf with an empty Content-Disposition and application/pdf gives
        // report.pdf, saved in the public Downloads folder.
        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, _ ->
            val request = DownloadManager.Request(Uri.parse(url))
                .setMimeType(mimeType)
                .addRequestHeader("User-Agent", userAgent)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType)
                )
            (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
            Toast.makeText(this, R.string.download_started, Toast.LENGTH_SHORT).show()
        }
        // DownloadManager's broadcast comes from another process.
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // Only API 33 and up has the overload with an export flag; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadCompleteReceiver, filter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(downloadCompleteReceiver, filter)
        }
        binding.webView.loadUrl(SecurityUrlRouter.START_URL)
    }

    override fun onDestroy() {
        // Balances the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(downloadCompleteReceiver)
        super.onDestroy()
    }

    /**
     * Hides the WebView so only the error layout shows, with its title and message taken from the
     * two string resource ids.
     */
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
            // Returning false lets the WebView load the URL itself. Every other case ends at
            // return true, so the WebView stays on the current page while another app handles the
            // link or nothing does.
            when (val decision = SecurityUrlRouter.evaluate(request.url)) {
                NavigationDecision.InternalWebView -> return false
                is NavigationDecision.ExternalBrowser -> startActivity(Intent(Intent.ACTION_VIEW, decision.uri))
                is NavigationDecision.SpecialScheme -> {
                    // A null scheme compares false here, so only tel goes to the dialer and any
                    // other special scheme, such as mailto, goes to ACTION_SENDTO.
                    val dial = decision.uri.scheme.equals("tel", ignoreCase = true)
                    startActivity(Intent(if (dial) Intent.ACTION_DIAL else Intent.ACTION_SENDTO, decision.uri))
                }
                is NavigationDecision.Blocked -> Log.w(TAG, "Blocked ${request.url}: ${decision.reason}")
            }
            return true
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Subresource failures, such as a missing image, are ignored; only a failing main
            // document replaces the page.
            if (request.isForMainFrame) showError(R.string.offline_title, R.string.offline_message)
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, response: WebResourceResponse) {
            // All three must hold: a main-frame request, a host the router counts as the portal's,
            // and a status of 500 or more. So 4xx answers and errors from other hosts leave the
            // page shown.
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
