package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

/**
 * Holds the views of R.layout.view_lender_detailed_item under a RelativeLayout root: one lender
 * with details.
 */
public final class ViewLenderDetailedItemBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView arrowImageView;

    @NonNull
    public final ImageView avatarImageView;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final TextView fullNameTextView;

    @NonNull
    public final TextView nmlsTextView;

    @NonNull
    public final LinearLayout referLayout;

    @NonNull
    public final TextView referTextView;

    private ViewLenderDetailedItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowImageView,
            @NonNull ImageView avatarImageView, @NonNull View bottomDivider,
            @NonNull TextView descriptionTextView, @NonNull TextView fullNameTextView,
            @NonNull TextView nmlsTextView, @NonNull LinearLayout referLayout,
            @NonNull TextView referTextView) {
        this.rootView = rootView;
        this.arrowImageView = arrowImageView;
        this.avatarImageView = avatarImageView;
        this.bottomDivider = bottomDivider;
        this.descriptionTextView = descriptionTextView;
        this.fullNameTextView = fullNameTextView;
        this.nmlsTextView = nmlsTextView;
        this.referLayout = referLayout;
        this.referTextView = referTextView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLenderDetailedItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLenderDetailedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_lender_detailed_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLenderDetailedItemBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that the first missing view is reported.
        String missingId;
        missingId: {
            missingId = "arrowImageView";
            ImageView arrowImageView = rootView.findViewById(R.id.arrowImageView);
            if (arrowImageView == null) {
                break missingId;
            }

            missingId = "avatarImageView";
            ImageView avatarImageView = rootView.findViewById(R.id.avatarImageView);
            if (avatarImageView == null) {
                break missingId;
            }

            missingId = "bottomDivider";
            View bottomDivider = rootView.findViewById(R.id.bottomDivider);
            if (bottomDivider == null) {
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

            missingId = "nmlsTextView";
            TextView nmlsTextView = rootView.findViewById(R.id.nmlsTextView);
            if (nmlsTextView == null) {
                break missingId;
            }

            missingId = "referLayout";
            LinearLayout referLayout = rootView.findViewById(R.id.referLayout);
            if (referLayout == null) {
                break missingId;
            }

            missingId = "referTextView";
            TextView referTextView = rootView.findViewById(R.id.referTextView);
            if (referTextView == null) {
                break missingId;
            }

            // The cast fails if the layout root is not a RelativeLayout.
            return new ViewLenderDetailedItemBinding((RelativeLayout) rootView, arrowImageView,
                    avatarImageView, bottomDivider, descriptionTextView, fullNameTextView, nmlsTextView,
                    referLayout, referTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
