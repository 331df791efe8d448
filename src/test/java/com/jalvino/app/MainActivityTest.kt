/*
 * Drives MainActivity under Robolectric and checks it through shadows: the URL loaded at start,
 * view visibilities, started intents, reload counts, queued downloads and toasts. JUnit makes a
 * new instance per test method, so each test gets a fresh activity. Tests call the installed
 * WebViewClient's callbacks directly with stub requests instead of loading pages.
 */
package com.jalvino.app

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalvino.app.databinding.ActivityMainBinding
import com.jalvino.app.databinding.LayoutErrorStateBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() runs the lifecycle through create, start and resume, so onCreate has loaded the
     * start URL and registered the receiver before any test begins.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val webView = activity.findViewById<WebView>(R.id.webView)!!
    /**
     * The PortalWebViewClient set in onCreate; tests call its callbacks by hand.
     */
    private val client = shadowOf(webView).webViewClient

    /**
     * nextStartedActivity removes and returns the oldest intent started and not yet read, or null
     * when there is none, so each check consumes one intent.
     */
    private val started = shadowOf(activity)

    /** A request as the WebView hands it to its client. */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun visibility(id: Int) = activity.findViewById<View>(id)!!.visibility

    @Test
    fun startLoadsPortalWithProgressBarUntilPageFinishes() {
        // The progress bar is visible after start and only onPageFinished hides it.
        assertEquals(SecurityUrlRouter.START_URL, shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, visibility(R.id.progressBar))
        assertEquals(View.GONE, visibility(R.id.errorView))
        client.onPageFinished(webView, SecurityUrlRouter.START_URL)
        assertEquals(View.GONE, visibility(R.id.progressBar))
    }

    @Test
    fun bindNamesTheFirstMissingChild() {
        val context = RuntimeEnvironment.getApplication()
        val root = RelativeLayout(context)
        // The root holds only the error layout, given the errorView id, so bind cannot find the
        // other required children and throws.
        LayoutErrorStateBinding.inflate(LayoutInflater.from(context), root, true).root.id = R.id.errorView
        val error = assertThrows(NullPointerException::class.java) { ActivityMainBinding.bind(root) }
        assertEquals("Missing required view with ID: com.jalvino.app:id/progressBar", error.message)
    }

    @Test
    fun eachLinkEndsWhereTheRouterSends() {
        // A portal-side host: the WebView loads it itself, so false comes back and no intent is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://login.onrender.com/auth")))
        assertNull(started.nextStartedActivity)

        // An outside https link is consumed and opened with ACTION_VIEW on the same URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://news.example.org/a")))
        started.nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://news.example.org/a", it.dataString)
        }
        assertTrue(client.shouldOverrideUrlLoading(webView, request("tel:+15550100")))
        assertEquals(Intent.ACTION_DIAL, started.nextStartedActivity.action)
        assertTrue(client.shouldOverrideUrlLoading(webView, request("mailto:help@webportal.example")))
        assertEquals(Intent.ACTION_SENDTO, started.nextStartedActivity.action)

        // Consumed, yet nothing is started, which matches only the Blocked branch, since it just
        // logs.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("http://www.app.webportal.example/app")))
        assertNull(started.nextStartedActivity)
    }

    @Test
    fun routerRules() {
        val evaluate = { url: String -> SecurityUrlRouter.evaluate(Uri.parse(url)) }
        // A host that merely contains a known name goes to the browser. An uppercase scheme and
        // host still count as the portal. "https:nohost" parses as an opaque URI with no host, so
        // it is blocked with the reason "Missing host".
        assertTrue(evaluate("https://evilsupabase.co/") is NavigationDecision.ExternalBrowser)
        assertEquals(NavigationDecision.InternalWebView, evaluate("HTTPS://WWW.APP.WEBPORTAL.EXAMPLE/app"))
        assertEquals(NavigationDecision.Blocked("Missing host"), evaluate("https:nohost"))
    }

    private fun errorTexts() = listOf(R.id.errorTitle, R.id.errorMessage).map {
        activity.findViewById<TextView>(it)!!.text.toString()
    }

    @Test
    fun loadErrorShowsOfflineScreenAndRetryReloads() {
        val error = object : WebResourceError() {
            // A host lookup failure, as when offline, on the main frame.
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        client.onReceivedError(webView, request(SecurityUrlRouter.START_URL), error)
        assertEquals(View.GONE, visibility(R.id.webView))
        assertEquals(View.VISIBLE, visibility(R.id.errorView))
        assertEquals(listOf(R.string.offline_title, R.string.offline_message).map(activity::getString), errorTexts())

        activity.findViewById<View>(R.id.retryButton)!!.performClick()
        assertEquals(View.VISIBLE, visibility(R.id.webView))
        assertEquals(View.GONE, visibility(R.id.errorView))
        assertEquals(1, shadowOf(webView).reloadInvocations)
    }

    @Test
    fun onlyServerErrorsOfOwnMainFrameShowServerErrorScreen() {
        val unavailable = WebResourceResponse("text/html", "utf-8", 503, "Service Unavailable", emptyMap(), null)
        // Neither call shows the error: the first host fails the portal-host check, and the second
        // request is not for the main frame.
        client.onReceivedHttpError(webView, request("https://api.onrender.com/app"), unavailable)
        client.onReceivedHttpError(webView, request("https://webportal.example/logo.png", mainFrame = false), unavailable)
        assertEquals(View.GONE, visibility(R.id.errorView))

        // The same 503 for the start URL passes all three checks.
        client.onReceivedHttpError(webView, request(SecurityUrlRouter.START_URL), unavailable)
        assertEquals(View.VISIBLE, visibility(R.id.errorView))
        assertEquals(listOf(R.string.server_error_title, R.string.server_error_message).map(activity::getString), errorTexts())
    }

    @Test
    fun downloadIsEnqueuedAndBothMessagesShow() {
        val url = "https://www.app.webportal.example/files/report.pdf"
        // The trailing 1024 is the content length, which the listener ignores; with an empty
        // content disposition, the file name comes from the URL path.
        shadowOf(webView).downloadListener.onDownloadStart(url, "PortalAgent", "", "application/pdf", 1024)
        // Index 0 is the first request enqueued with the shadowed DownloadManager.
        val request = shadowOf(shadowOf(activity.getSystemService(DownloadManager::class.java)).getRequest(0))
        assertEquals(url, request.uri.toString())
        assertEquals("report.pdf", request.destination.lastPathSegment)
        assertEquals(activity.getString(R.string.download_started), ShadowToast.getTextOfLatestToast())

        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // completion toast exists.
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.download_complete), ShadowToast.getTextOfLatestToast())
    }
}
