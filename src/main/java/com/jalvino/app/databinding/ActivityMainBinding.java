/*
 * Binds the main screen layout to typed fields: a RelativeLayout root holding an error-state
 * block, a progress bar and a WebView. Both inflate overloads end in bind, which looks up each
 * child by id in a fixed order and hands the error block to LayoutErrorStateBinding.bind. If any
 * lookup fails, bind throws and names the first id it could not find.
 */
package com.jalvino.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvino.app.R;

public final class ActivityMainBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final LayoutErrorStateBinding errorView;
    public final ProgressBar progressBar;
    public final WebView webView;

    private ActivityMainBinding(RelativeLayout rootView, LayoutErrorStateBinding errorView,
            ProgressBar progressBar, WebView webView) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToParent false inflates a standalone view that takes no layout
        // params from any container.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added by hand, so root stays the layout's
        // own root view and not the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View view) {
        // id is reassigned before each lookup, so once a check fails it still holds that view's id
        // for the error message below.
        int id = R.id.errorView;
        View errorView = ViewBindings.findChildViewById(view, id);
        if (errorView != null) {
            LayoutErrorStateBinding errorBinding = LayoutErrorStateBinding.bind(errorView);
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar != null) {
                id = R.id.webView;
                WebView webView = ViewBindings.findChildViewById(view, id);
                if (webView != null) {
                    // The cast requires the root to be a RelativeLayout; any other root type
                    // throws ClassCastException here.
                    return new ActivityMainBinding((RelativeLayout) view, errorBinding, progressBar, webView);
                }
            }
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
