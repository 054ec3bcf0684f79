/*
 * Binds activity_base_onboarding. inflate creates the tree detached, attaches it when asked, and
 * calls bind. bind checks for the backLayout, contentLayout and needHelpTextView children and
 * throws a NullPointerException naming the first one missing. On success it keeps the
 * RelativeLayout root, backLayout and needHelpTextView as final fields.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.pridevia.colonialinternacional.R;

public final class OnboardingBaseBinding {
    private final RelativeLayout root;

    public final LinearLayout backLayout;

    public final TextView needHelpTextView;

    /**
     * Only bind calls this, after all three lookups returned non-null.
     */
    private OnboardingBaseBinding(RelativeLayout root, LinearLayout backLayout, FrameLayout contentLayout, TextView needHelpTextView) {
        this.root = root;
        this.backLayout = backLayout;
        this.needHelpTextView = needHelpTextView;
    }

    public RelativeLayout getRoot() {
        return this.root;
    }

    public static OnboardingBaseBinding inflate(LayoutInflater inflater) {
        // Inflation is detached with no parent, and the caller places the returned root.
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * attachToParent true attaches the view with addView after inflation, so parent must then be non-null.
     */
    public static OnboardingBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root that bind expects, rather than the
        // parent.
        View root = inflater.inflate(R.layout.activity_base_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OnboardingBaseBinding bind(View view) {
        String missingId;
        // Checks run backLayout, then contentLayout, then needHelpTextView; with contentLayout and
        // needHelpTextView both missing, contentLayout is reported.
        LinearLayout backLayout =  view.findViewById(R.id.backLayout);
        if (backLayout != null) {
            FrameLayout contentLayout =  view.findViewById(R.id.contentLayout);
            if (contentLayout != null) {
                TextView needHelpTextView =  view.findViewById(R.id.needHelpTextView);
                if (needHelpTextView != null) {
                    // Throws ClassCastException if the root is not a RelativeLayout.
                    return new OnboardingBaseBinding((RelativeLayout) view, backLayout, contentLayout, needHelpTextView);
                }
                missingId = "needHelpTextView";
            } else {
                missingId = "contentLayout";
            }
        } else {
            missingId = "backLayout";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
