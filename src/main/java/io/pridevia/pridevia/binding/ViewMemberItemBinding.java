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
 * Holds the views of R.layout.view_member_item under a RelativeLayout root: one member with an
 * edit link.
 */
public final class ViewMemberItemBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView avatarImageView;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final TextView fullNameTextView;

    @NonNull
    public final TextView textViewEdit;

    private ViewMemberItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatarImageView,
            @NonNull TextView descriptionTextView, @NonNull TextView fullNameTextView,
            @NonNull TextView textViewEdit) {
        this.rootView = rootView;
        this.avatarImageView = avatarImageView;
        this.descriptionTextView = descriptionTextView;
        this.fullNameTextView = fullNameTextView;
        this.textViewEdit = textViewEdit;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_member_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMemberItemBinding bind(@NonNull View rootView) {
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

            missingId = "textViewEdit";
            TextView textViewEdit = rootView.findViewById(R.id.textViewEdit);
            if (textViewEdit == null) {
                break missingId;
            }

            // The cast fails if the layout root is not a RelativeLayout.
            return new ViewMemberItemBinding((RelativeLayout) rootView, avatarImageView,
                    descriptionTextView, fullNameTextView, textViewEdit);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
