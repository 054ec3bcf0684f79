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
     * contentLayout is required by bind but not kept as a field.
     */
    private OnboardingBaseBinding(RelativeLayout root, LinearLayout backLayout, FrameLayout contentLayout, TextView needHelpTextView) {
        this.root = root;
        this.backLayout = backLayout;
        this.needHelpTextView = needHelpTextView;
    }

    public RelativeLayout getRoot() {
        return this.root;
    }

    public static OnboardingBaseBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * z true attaches the view with addView after inflation, so viewGroup must then be non-null.
     */
    public static OnboardingBaseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_base_onboarding, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Throws NullPointerException naming the first missing ID, checked in the order backLayout,
     * contentLayout, needHelpTextView. The root must be a RelativeLayout.
     */
    public static OnboardingBaseBinding bind(View view) {
        String str;
        LinearLayout linearLayout =  view.findViewById(R.id.backLayout);
        if (linearLayout != null) {
            FrameLayout frameLayout =  view.findViewById(R.id.contentLayout);
            if (frameLayout != null) {
                TextView textView =  view.findViewById(R.id.needHelpTextView);
                if (textView != null) {
                    return new OnboardingBaseBinding((RelativeLayout) view, linearLayout, frameLayout, textView);
                }
                str = "needHelpTextView";
            } else {
                str = "contentLayout";
            }
        } else {
            str = "backLayout";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
