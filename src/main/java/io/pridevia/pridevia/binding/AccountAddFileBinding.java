/*
 * Wraps the views of a scrolling screen that has three account text labels and three linear
 * layouts, so callers get typed references instead of repeating ID lookups. Both inflate overloads
 * build the layout and pass its root to bind. bind looks up each child in a fixed order and
 * returns a binding holding every view, or throws naming the first one it cannot find. The
 * instance keeps nothing but these final references, so it is only as current as the hierarchy it
 * was bound to.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.pridevia.colonialinternacional.R;

/**
 * Instances come only from bind because the constructor is private, so every field is non-null
 * once a binding is returned.
 */
public final class AccountAddFileBinding {
    private final ScrollView rootView;
    public final TextView accountNameText;
    public final TextView accountOwnerText;
    public final TextView accountTypeText;
    public final LinearLayout linkToOnlineAccountLayout;
    public final LinearLayout selectFromCameraLayout;
    public final LinearLayout selectFromGalleryLayout;
    /**
     * Receives views that bind has already checked; it does no lookups or null checks of its own.
     */
    private AccountAddFileBinding(ScrollView rootView, TextView accountNameText,
                                  TextView accountOwnerText, TextView accountTypeText,
                                  LinearLayout linkToOnlineAccountLayout, LinearLayout selectFromCameraLayout,
                                  LinearLayout selectFromGalleryLayout) {
        this.rootView = rootView;
        this.accountNameText = accountNameText;
        this.accountOwnerText = accountOwnerText;
        this.accountTypeText = accountTypeText;
        this.linkToOnlineAccountLayout = linkToOnlineAccountLayout;
        this.selectFromCameraLayout = selectFromCameraLayout;
        this.selectFromGalleryLayout = selectFromGalleryLayout;
    }

    /**
     * Returns the view bind cast to ScrollView, the top of the bound hierarchy, which is separate
     * from the six child fields.
     */
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere.
     */
    public static AccountAddFileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets false and the root is added afterwards, so the parent only shapes
     * layout params during inflation. When attachToParent is true the parent must be non-null, or
     * addView throws NullPointerException.
     */
    public static AccountAddFileBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_account_add_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ScrollView; otherwise the cast in the return throws ClassCastException,
     * and it does so only after all six lookups pass.
     */
    public static AccountAddFileBinding bind(View rootView) {
        // Each lookup records the name of its ID so a missing view can be reported.
        String missingId;
        // Any break leaves the block with missingId still naming the lookup that failed and falls
        // through to the throw; only a full run reaches the return.
        missing: {
            missingId = "accountNameTextView";
            TextView accountNameText = rootView.findViewById(R.id.accountNameTextView);
            if (accountNameText == null) {
                break missing;
            }

            missingId = "accountOwnerTextView";
            TextView accountOwnerText = rootView.findViewById(R.id.accountOwnerTextView);
            if (accountOwnerText == null) {
                break missing;
            }

            missingId = "accountTypeTextView";
            TextView accountTypeText = rootView.findViewById(R.id.accountTypeTextView);
            if (accountTypeText == null) {
                break missing;
            }

            missingId = "linkToOnlineAccountLayout";
            LinearLayout linkToOnlineAccountLayout = rootView.findViewById(R.id.linkToOnlineAccountLayout);
            if (linkToOnlineAccountLayout == null) {
                break missing;
            }

            missingId = "selectFromCameraLayout";
            LinearLayout selectFromCameraLayout = rootView.findViewById(R.id.selectFromCameraLayout);
            if (selectFromCameraLayout == null) {
                break missing;
            }

            missingId = "selectFromGalleryLayout";
            LinearLayout selectFromGalleryLayout = rootView.findViewById(R.id.selectFromGalleryLayout);
            if (selectFromGalleryLayout == null) {
                break missing;
            }

            return new AccountAddFileBinding((ScrollView) rootView, accountNameText, accountOwnerText,
                    accountTypeText, linkToOnlineAccountLayout, selectFromCameraLayout,
                    selectFromGalleryLayout);
        }
        // If selectFromCameraLayout is absent, the message is "Missing required view with ID:
        // selectFromCameraLayout" and the gallery lookup never runs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
