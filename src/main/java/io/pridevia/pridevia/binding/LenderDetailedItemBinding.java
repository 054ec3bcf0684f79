/*
 * Gives typed access to the view_lender_detailed_item layout: avatar and arrow images, name,
 * description and nmls labels, a refer LinearLayout with its label, and a divider. inflate builds
 * the tree and calls bind, which looks up eight IDs in order and fails with a NullPointerException
 * naming the first one absent. When all are found, the private constructor stores them with the
 * root cast to RelativeLayout, and getRoot returns that root for the caller to place.
 */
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

public final class LenderDetailedItemBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView arrowImageView;

    @NonNull
    public final ImageView avatarImageView;

    /**
     * Typed as plain View, so any element class carrying the bottomDivider ID satisfies the
     * lookup.
     */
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

    /**
     * Only bind calls this, and only after all eight lookups have returned non-null views.
     */
    private LenderDetailedItemBinding(@NonNull RelativeLayout rootView1, @NonNull ImageView arrowImageView,
                                      @NonNull ImageView avatarImageView, @NonNull View bottomDivider,
                                      @NonNull TextView descriptionTextView, @NonNull TextView fullNameTextView,
                                      @NonNull TextView nmlsTextView, @NonNull LinearLayout referLayout,
                                      @NonNull TextView referTextView) {
        this.rootView = rootView1;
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
    public static LenderDetailedItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When the root is inflated against a parent such as a list container, it takes that parent's
     * layout parameters without being attached; attaching by hand then requires a non-null parent,
     * or addView throws NullPointerException.
     */
    @NonNull
    public static LenderDetailedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_lender_detailed_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LenderDetailedItemBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that a missing view can be reported.
        String missingId;
        // Each break exits to the throw after the block, so the reported ID is the first one
        // missing in the order arrowImageView, avatarImageView, bottomDivider,
        // descriptionTextView, fullNameTextView, nmlsTextView, referLayout, referTextView.
        missingId:
        {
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

        // The cast throws ClassCastException if the root is not a RelativeLayout.
        return new LenderDetailedItemBinding((RelativeLayout) rootView, arrowImageView, avatarImageView, bottomDivider,
                descriptionTextView, fullNameTextView, nmlsTextView, referLayout, referTextView);
        }
        // For example, a layout with everything but referTextView produces "Missing required view
        // with ID: referTextView".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
