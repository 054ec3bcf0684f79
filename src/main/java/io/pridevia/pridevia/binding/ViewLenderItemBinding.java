package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

/**
 * Holds the views of R.layout.view_lender_item under a RelativeLayout root: one lender.
 */
public final class ViewLenderItemBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView avatarImageView;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final TextView fullNameTextView;

    private ViewLenderItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatarImageView,
            @NonNull TextView descriptionTextView, @NonNull TextView fullNameTextView) {
        this.rootView = rootView;
        this.avatarImageView = avatarImageView;
        this.descriptionTextView = descriptionTextView;
        this.fullNameTextView = fullNameTextView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLenderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLenderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_lender_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLenderItemBinding bind(@NonNull View rootView) {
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

            // The cast fails if the layout root is not a RelativeLayout.
            return new ViewLenderItemBinding((RelativeLayout) rootView, avatarImageView,
                    descriptionTextView, fullNameTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
