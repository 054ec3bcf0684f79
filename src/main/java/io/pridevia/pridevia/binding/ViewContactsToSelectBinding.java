package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

/**
 * Holds the views of R.layout.view_contacts_to_select under a LinearLayout root: one contact with
 * a check mark.
 */
public final class ViewContactsToSelectBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView avatarImageView;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final TextView fullNameTextView;

    @NonNull
    public final ImageView imageViewCheckmark;

    @NonNull
    public final LinearLayout itemLayout;

    private ViewContactsToSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImageView,
            @NonNull TextView descriptionTextView, @NonNull TextView fullNameTextView,
            @NonNull ImageView imageViewCheckmark, @NonNull LinearLayout itemLayout) {
        this.rootView = rootView;
        this.avatarImageView = avatarImageView;
        this.descriptionTextView = descriptionTextView;
        this.fullNameTextView = fullNameTextView;
        this.imageViewCheckmark = imageViewCheckmark;
        this.itemLayout = itemLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewContactsToSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewContactsToSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_contacts_to_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewContactsToSelectBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that the first missing view is reported.
        String missingId;
        missingId: {
            missingId = "avatarImageView";
            ImageView avatarImageView = rootView.findViewById(R.id.avatarImageView);
            if (avatarImageView == null) {
                break missingId;
            }

            missingId = "descriptionTextView";
            TextView descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
            if (descriptionTextView == null) {
                break missingId;
            }

            missingId = "fullNameTextView";
            TextView fullNameTextView = rootView.findViewById(R.id.fullNameTextView);
            if (fullNameTextView == null) {
                break missingId;
            }

            missingId = "imageViewCheckmark";
            ImageView imageViewCheckmark = rootView.findViewById(R.id.imageViewCheckmark);
            if (imageViewCheckmark == null) {
                break missingId;
            }

            missingId = "itemLayout";
            LinearLayout itemLayout = rootView.findViewById(R.id.itemLayout);
            if (itemLayout == null) {
                break missingId;
            }

            // The cast fails if the layout root is not a LinearLayout.
            return new ViewContactsToSelectBinding((LinearLayout) rootView, avatarImageView,
                    descriptionTextView, fullNameTextView, imageViewCheckmark, itemLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
