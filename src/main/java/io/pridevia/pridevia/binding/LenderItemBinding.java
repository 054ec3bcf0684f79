/*
 * Gives typed access to the view_lender_item layout, exposing an avatar image and name and
 * description labels under a RelativeLayout root. inflate creates the tree and calls bind, which
 * resolves three IDs in order. bind throws a NullPointerException naming the first missing ID, and
 * otherwise builds the object that getRoot and the public fields read from.
 */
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

public final class LenderItemBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView avatarImageView;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final TextView fullNameTextView;

    private LenderItemBinding(@NonNull RelativeLayout rootView1, @NonNull ImageView avatarImageView,
                              @NonNull TextView descriptionTextView, @NonNull TextView fullNameTextView) {
        this.rootView = rootView1;
        this.avatarImageView = avatarImageView;
        this.descriptionTextView = descriptionTextView;
        this.fullNameTextView = fullNameTextView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LenderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, because addView is called on it
     * directly; with false it only supplies layout parameters.
     */
    @NonNull
    public static LenderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_lender_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LenderItemBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that a missing view can be reported.
        String missingId;
        // Any break skips the return and falls through to the throw, with missingId naming the
        // lookup that found nothing.
        missingId:
        {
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

        // The cast requires a RelativeLayout root and throws ClassCastException otherwise.
        return new LenderItemBinding((RelativeLayout) rootView, avatarImageView, descriptionTextView, fullNameTextView);
        }
        // For example, a layout without descriptionTextView produces "Missing required view with
        // ID: descriptionTextView".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
