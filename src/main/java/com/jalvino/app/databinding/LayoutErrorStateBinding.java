/*
 * Binds the error-state layout to typed fields: a LinearLayout holding an icon, title and message
 * text views and a retry button. inflate builds the view and then calls bind.
 * ActivityMainBinding.bind also calls bind, passing the included error view. bind checks the four
 * children in a fixed order and throws on the first one missing. The root itself serves as
 * errorContainer, so no lookup is done for that field.
 */
package com.jalvino.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvino.app.R;

public final class LayoutErrorStateBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout errorContainer;
    public final TextView errorIcon;
    public final TextView errorMessage;
    public final TextView errorTitle;
    public final Button retryButton;

    private LayoutErrorStateBinding(LinearLayout rootView,
            LinearLayout errorContainer, TextView errorIcon, TextView errorMessage,
            TextView errorTitle, Button retryButton) {
        this.rootView = rootView;
        this.errorContainer = errorContainer;
        this.errorIcon = errorIcon;
        this.errorMessage = errorMessage;
        this.errorTitle = errorTitle;
        this.retryButton = retryButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutErrorStateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutErrorStateBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_error_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutErrorStateBinding bind(View view) {
        // The passed view is treated as the container itself and is not searched as a child; a
        // view that is not a LinearLayout fails this cast before any lookup runs.
        LinearLayout errorContainer = (LinearLayout) view;
        // Lookups run icon, message, title, button; if the icon is missing, id stays errorIcon and
        // the exception names it without checking the rest.
        int id = R.id.errorIcon;
        TextView errorIcon = ViewBindings.findChildViewById(view, id);
        if (errorIcon != null) {
            id = R.id.errorMessage;
            TextView errorMessage = ViewBindings.findChildViewById(view, id);
            if (errorMessage != null) {
                id = R.id.errorTitle;
                TextView errorTitle = ViewBindings.findChildViewById(view, id);
                if (errorTitle != null) {
                    id = R.id.retryButton;
                    Button retryButton = ViewBindings.findChildViewById(view, id);
                    if (retryButton != null) {
                        // The same object is passed for both rootView and errorContainer, so
                        // getRoot() and errorContainer always refer to one view.
                        return new LayoutErrorStateBinding(errorContainer, errorContainer,
                                errorIcon, errorMessage, errorTitle, retryButton);
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its package:type/entry name so the exception
        // text is readable.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
