/*
 * Binds a scrolling screen with a connection image and name, an interactions container, an error
 * panel and a submit button. bind looks up eleven child IDs in a fixed order and throws
 * NullPointerException naming the first missing one. The constructor keeps five of them plus the
 * ScrollView root. The website button, the lock and alert images, textView and both error texts
 * must exist for binding to succeed, but they are not exposed, so callers reach them only by their
 * own findViewById calls on the root or on a kept view.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.pridevia.colonialinternacional.R;

/**
 * The constructor is private, so a returned binding always holds non-null references for its five
 * fields.
 */
public final class UserInteractionsBinding {
    private final ScrollView rootView;
    public final ImageView connectionImage;
    public final TextView connectionNameText;
    public final LinearLayout interactionsLayout;
    /**
     * Holds the error panel; the error title and message texts inside this layout are checked by
     * bind but not stored.
     */
    public final RelativeLayout errorLayout;
    public final Button submitButton;
    /**
     * Parameters follow the lookup order in bind; seven of them are assigned to fields or the
     * root, and the rest are discarded.
     */
    private UserInteractionsBinding(ScrollView rootView, Button webSiteButton,
                                    ImageView connectionImage, TextView connectionNameText, ImageView lockImageView,
                                    LinearLayout interactionsLayout, ImageView alertImageView, RelativeLayout errorLayout,
                                    Button submitButton, TextView textView, TextView errorMessageText,
                                    TextView errorTitleText) {
        this.rootView = rootView;
        this.connectionImage = connectionImage;
        this.connectionNameText = connectionNameText;
        this.interactionsLayout = interactionsLayout;
        this.errorLayout = errorLayout;
        this.submitButton = submitButton;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root is detached and has no container layout params.
     */
    public static UserInteractionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets false, and the root is added to parent only when attachToParent is
     * true, in which case parent must not be null.
     */
    public static UserInteractionsBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_user_interactions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each typed local fails with ClassCastException if its ID belongs to a view of another class,
     * and the root must be a ScrollView for the final cast.
     */
    public static UserInteractionsBinding bind(View rootView) {
        // Each lookup records the name of its ID so a missing view can be reported.
        String missingId;
        missing: {
            missingId = "btnWebSite";
            Button webSiteButton = rootView.findViewById(R.id.btnWebSite);
            if (webSiteButton == null) {
                break missing;
            }

            missingId = "connectionImageView";
            ImageView connectionImage = rootView.findViewById(R.id.connectionImageView);
            if (connectionImage == null) {
                break missing;
            }

            missingId = "connectionNameTextView";
            TextView connectionNameText = rootView.findViewById(R.id.connectionNameTextView);
            if (connectionNameText == null) {
                break missing;
            }

            missingId = "imageViewLock";
            ImageView lockImageView = rootView.findViewById(R.id.imageViewLock);
            if (lockImageView == null) {
                break missing;
            }

            missingId = "interactionsLayout";
            LinearLayout interactionsLayout = rootView.findViewById(R.id.interactionsLayout);
            if (interactionsLayout == null) {
                break missing;
            }

            missingId = "ivAlert";
            ImageView alertImageView = rootView.findViewById(R.id.ivAlert);
            if (alertImageView == null) {
                break missing;
            }

            missingId = "rlError";
            RelativeLayout errorLayout = rootView.findViewById(R.id.rlError);
            if (errorLayout == null) {
                break missing;
            }

            missingId = "submitButton";
            Button submitButton = rootView.findViewById(R.id.submitButton);
            if (submitButton == null) {
                break missing;
            }

            missingId = "textView";
            TextView textView = rootView.findViewById(R.id.textView);
            if (textView == null) {
                break missing;
            }

            missingId = "tvErrorMessage";
            TextView errorMessageText = rootView.findViewById(R.id.tvErrorMessage);
            if (errorMessageText == null) {
                break missing;
            }

            missingId = "tvErrorTitle";
            TextView errorTitleText = rootView.findViewById(R.id.tvErrorTitle);
            if (errorTitleText == null) {
                break missing;
            }

            // Reached only if all eleven lookups returned non-null views.
            return new UserInteractionsBinding((ScrollView) rootView, webSiteButton, connectionImage,
                    connectionNameText, lockImageView, interactionsLayout, alertImageView, errorLayout,
                    submitButton, textView, errorMessageText, errorTitleText);
        }
        // If both btnWebSite and submitButton are absent, only btnWebSite is reported, because it
        // is checked first and its break skips every later lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
