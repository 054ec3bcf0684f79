/*
 * Wraps a screen whose root is a WebView and gives callers the infoWebView reference through
 * inflate or bind. With only one required view, bind checks it directly instead of using the
 * labeled block of the larger bindings.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import io.pridevia.colonialinternacional.R;

public final class InfoBinding {
    private final WebView rootView;
    public final WebView infoWebView;
    private InfoBinding(WebView rootView, WebView infoWebView) {
        this.rootView = rootView;
        this.infoWebView = infoWebView;
    }

    public WebView getRoot() {
        return rootView;
    }

    public static InfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is added to parent only when attachToParent is true, and that case needs a non-null
     * parent.
     */
    public static InfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                      boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * View.findViewById checks the view itself before its children, so if the root WebView carries
     * the infoWebView ID, rootView and infoWebView are the same object.
     */
    public static InfoBinding bind(View rootView) {
        WebView infoWebView = rootView.findViewById(R.id.infoWebView);
        if (infoWebView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("infoWebView"));
        }
        return new InfoBinding((WebView) rootView, infoWebView);
    }
}
