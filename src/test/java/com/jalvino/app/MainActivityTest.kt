package com.jalvino.app

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import com.jalvino.app.databinding.ActivityMainBinding
import com.jalvino.app.databinding.LayoutErrorStateBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val webView = activity.findViewById<WebView>(R.id.webView)!!
    private val client = shadowOf(webView).webViewClient

    private fun visibility(id: Int) = activity.findViewById<View>(id)!!.visibility

    @Test
    fun startLoadsPortalWithProgressBarUntilPageFinishes() {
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
        LayoutErrorStateBinding.inflate(LayoutInflater.from(context), root, true).root.id = R.id.errorView
        val error = assertThrows(NullPointerException::class.java) { ActivityMainBinding.bind(root) }
        assertEquals("Missing required view with ID: com.jalvino.app:id/progressBar", error.message)
    }
}
