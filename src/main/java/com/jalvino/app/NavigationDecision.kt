package com.jalvino.app

import android.net.Uri

/**
 * Sealed class representing the routing decision for a navigation request.
 * Makes it impossible to forget to handle a case.
 */
sealed class NavigationDecision {
    /** Load inside the WebView — own origins and authorized auth/service providers. */
    object InternalWebView : NavigationDecision()
    /** Open in the device's default browser (or a registered app). */
    data class ExternalBrowser(val uri: Uri) : NavigationDecision()
    /** Block navigation entirely (insecure scheme, missing host, etc.). */
    data class Blocked(val reason: String) : NavigationDecision()
    /** Handle special schemes: mailto:, tel:, sms: */
    data class SpecialScheme(val uri: Uri) : NavigationDecision()
}
