package com.jalvino.app

import android.view.View
import android.webkit.WebView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the app in Robolectric, the host that stands in for a device, and prints what the screen holds. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // This prints instead of asserting, so it never fails on what it finds. The output appears
        // in the test log.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("Loaded: " + shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        for ((name, id) in listOf("webView" to R.id.webView, "progressBar" to R.id.progressBar, "errorView" to R.id.errorView)) {
            println(name + ": " + if (activity.findViewById<View>(id)!!.visibility == View.VISIBLE) "shown" else "hidden")
        }
    }
}
