/*
 * Gives typed access to an already inflated reaction item whose root must be a RelativeLayout.
 * bind is the only factory, so callers inflate the view themselves and pass its root in. bind
 * checks four IDs in order, including a divider, throws a NullPointerException naming the first
 * one missing, and otherwise stores the title, content and image views.
 */
package io.pridevia.pridevia.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.pridevia.colonialinternacional.R;

public final class ReactionItemBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView contentTextView;

    @NonNull
    public final ImageView reactionImageView;

    @NonNull
    public final TextView titleTextView;

    private ReactionItemBinding(@NonNull RelativeLayout rootView1, @NonNull TextView contentTextView,
                                @NonNull View divider, @NonNull ImageView reactionImageView,
                                @NonNull TextView titleTextView) {
        this.rootView = rootView1;
        this.contentTextView = contentTextView;
        this.reactionImageView = reactionImageView;
        this.titleTextView = titleTextView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The caller supplies the root, so nothing here chooses a layout resource; any tree that has
     * these four IDs under a RelativeLayout root is accepted.
     */
    @NonNull
    public static ReactionItemBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that a missing view can be reported.
        String missingId;
        missingId:
        {
        missingId = "contentTextView";
        TextView contentTextView = rootView.findViewById(R.id.contentTextView);
        if (contentTextView == null) {
            break missingId;
        }

        // Looked up as plain View, so an element of any class carrying the divider ID passes.
        missingId = "divider";
        View divider = rootView.findViewById(R.id.divider);
        if (divider == null) {
            break missingId;
        }

        missingId = "reactionImageView";
        ImageView reactionImageView = rootView.findViewById(R.id.reactionImageView);
        if (reactionImageView == null) {
            break missingId;
        }

        missingId = "titleTextView";
        TextView titleTextView = rootView.findViewById(R.id.titleTextView);
        if (titleTextView == null) {
            break missingId;
        }

        // The cast throws ClassCastException if the supplied root is not a RelativeLayout.
        return new ReactionItemBinding((RelativeLayout) rootView, contentTextView, divider, reactionImageView,
                titleTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
