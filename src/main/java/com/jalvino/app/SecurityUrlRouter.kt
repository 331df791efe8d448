package com.jalvino.app

import android.net.Uri

/**
 * Centralized URL routing logic.
 *
 * Routes:
 *  - Own origins                   → Internal WebView
 *  - Authorized auth/service       → Internal WebView
 *  - mailto:, tel:, sms:           → Special scheme handler
 *  - Everything else HTTPS         → External Browser
 *  - Blob/Data URLs                → Internal WebView
 *  - Non-HTTPS schemes             → Blocked
 */
object SecurityUrlRouter {

    const val START_URL = "https://www.app.webportal.example/app"

    // ── Allowed internal hosts ────────────────────────────────────────────────
    private val ALLOWED_INTERNAL_HOSTS = setOf(
        "app.webportal.example",
        "www.app.webportal.example",
        "webportal.example",
        "www.webportal.example",
    )

    // ── Allowed authentication providers & service endpoints ──────────────────
    // Exact hosts are checked first, then the host suffixes below.
    private val ALLOWED_AUTH_HOSTS = setOf(
        "accounts.google.com",
        "portal-backend.example",
    )

    /**
     * Each suffix starts with a dot, so only subdomains match: "x.supabase.co" passes, while
     * "supabase.co" itself and "notsupabase.co" do not.
     */
    private val ALLOWED_AUTH_HOST_SUFFIXES = listOf(
        ".supabase.co",
        ".onrender.com",
    )

    /**
     * Evaluates a URI and returns the correct routing decision.
     */
    fun evaluate(uri: Uri): NavigationDecision {
        // Lowercased so "HTTPS" and "https" compare equal; a URI with no scheme, such as a
        // relative path, is blocked.
        val scheme = uri.scheme?.lowercase() ?: return NavigationDecision.Blocked("Missing scheme")

        // ── Special schemes (mailto, tel, sms) ───────────────────────────────
        if (scheme == "mailto" || scheme == "tel" || scheme == "sms") {
            // These return before the HTTPS and host checks, so a mailto: or tel: URI without a
            // host still reaches its handler.
            return NavigationDecision.SpecialScheme(uri)
        }

        // ── Blob/data URLs — keep inside WebView ─────────────────────────────
        if (scheme == "blob" || scheme == "data") {
            // Checked before the HTTPS rule, because blob and data URIs have no host and would
            // otherwise be blocked.
            return NavigationDecision.InternalWebView
        }

        // ── Block anything that isn't https ──────────────────────────────────
        if (scheme != "https") {
            return NavigationDecision.Blocked("Insecure scheme: $scheme. Only HTTPS is permitted.")
        }

        val host = uri.host?.lowercase() ?: return NavigationDecision.Blocked("Missing host")

        // ── Allowed internal hosts (stay in WebView) ─────────────────────────
        if (host in ALLOWED_INTERNAL_HOSTS) {
            return NavigationDecision.InternalWebView
        }

        // ── Authorized authentication / backend service hosts ────────────────
        if (host in ALLOWED_AUTH_HOSTS) {
            return NavigationDecision.InternalWebView
        }
        for (suffix in ALLOWED_AUTH_HOST_SUFFIXES) {
            if (host.endsWith(suffix)) {
                return NavigationDecision.InternalWebView
            }
        }

        // ── External HTTPS link → open in default browser ────────────────────
        return NavigationDecision.ExternalBrowser(uri)
    }

    /**
     * Returns true only for trusted internal origins.
     */
    fun isJalviNoHost(host: String?): Boolean {
        // A null host yields null, which is never in the set, so the result is false.
        return host?.lowercase() in ALLOWED_INTERNAL_HOSTS
    }
}
