/*
 * Binds the activity_legal layout, whose root is a ScrollView, and exposes its privacy-policy and
 * terms-of-use rows as LinearLayout fields. inflate creates the tree and calls bind, which
 * requires three views in order and throws NullPointerException naming the first missing one. The
 * separator view is checked but only passed to the constructor, not kept.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import io.pridevia.colonialinternacional.R;

public final class LegalBinding {
    private final ScrollView rootView;

    public final LinearLayout privacyPolicyLayout;

    public final LinearLayout termsOfUseLayout;


    private LegalBinding(ScrollView rootView, View financialInstitutionsSeparatorView,
            LinearLayout privacyPolicyLayout, LinearLayout termsOfUseLayout) {
        this.rootView = rootView;
        this.privacyPolicyLayout = privacyPolicyLayout;
        this.termsOfUseLayout = termsOfUseLayout;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static LegalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the root itself; addView runs only when attachToParent is true,
     * and it runs before bind, so bind works on the already attached tree.
     */
    public static LegalBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_legal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LegalBinding bind(View rootView) {
        // Each view's name is recorded before its lookup so that the first missing one is reported.
        String missingId;
        missingId: {
            missingId = "financialInstitutionsSeparatorView";
            View financialInstitutionsSeparatorView = rootView.findViewById(R.id.financialInstitutionsSeparatorView);
            if (financialInstitutionsSeparatorView == null) {
                break missingId;
            }

            missingId = "privacyPolicyLayout";
            LinearLayout privacyPolicyLayout = rootView.findViewById(R.id.privacyPolicyLayout);
            if (privacyPolicyLayout == null) {
                break missingId;
            }

            missingId = "termsOfUseLayout";
            LinearLayout termsOfUseLayout = rootView.findViewById(R.id.termsOfUseLayout);
            if (termsOfUseLayout == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a ScrollView, even when all three
            // views were found.
            return new LegalBinding((ScrollView) rootView, financialInstitutionsSeparatorView,
                    privacyPolicyLayout, termsOfUseLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
