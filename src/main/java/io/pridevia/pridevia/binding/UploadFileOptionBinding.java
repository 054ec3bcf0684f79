/*
 * Gives typed access to the view_upload_file_option layout, exposing an icon, a title label and an
 * item LinearLayout under a LinearLayout root. inflate creates the tree and calls bind. bind needs
 * four IDs, starting with arrowImageView, to resolve in order, throws a NullPointerException
 * naming the first one absent, and otherwise passes them with the cast root to the private
 * constructor.
 */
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

public final class UploadFileOptionBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final TextView titleTextView;

    private UploadFileOptionBinding(@NonNull LinearLayout rootView1, @NonNull ImageView arrowImageView,
                                    @NonNull ImageView iconImageView, @NonNull LinearLayout itemLayout,
                                    @NonNull TextView titleTextView) {
        this.rootView = rootView1;
        this.iconImageView = iconImageView;
        this.itemLayout = itemLayout;
        this.titleTextView = titleTextView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UploadFileOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent gives the root its layout parameters during inflation; attaching is done by hand
     * and needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static UploadFileOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_upload_file_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UploadFileOptionBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that a missing view can be reported.
        String missingId;
        // Every break exits to the throw, so missingId names the first of arrowImageView,
        // iconImageView, itemLayout, titleTextView that returned null.
        missingId:
        {
        missingId = "arrowImageView";
        ImageView arrowImageView = rootView.findViewById(R.id.arrowImageView);
        if (arrowImageView == null) {
            break missingId;
        }

        missingId = "iconImageView";
        ImageView iconImageView = rootView.findViewById(R.id.iconImageView);
        if (iconImageView == null) {
            break missingId;
        }

        // If the root itself has the itemLayout ID, the lookup returns the root, because a
        // ViewGroup checks its own ID before its children.
        missingId = "itemLayout";
        LinearLayout itemLayout = rootView.findViewById(R.id.itemLayout);
        if (itemLayout == null) {
            break missingId;
        }

        missingId = "titleTextView";
        TextView titleTextView = rootView.findViewById(R.id.titleTextView);
        if (titleTextView == null) {
            break missingId;
        }

        // Reached only with all four views found; a root other than LinearLayout still throws
        // ClassCastException here.
        return new UploadFileOptionBinding((LinearLayout) rootView, arrowImageView, iconImageView, itemLayout,
                titleTextView);
        }
        // For example, a layout lacking only iconImageView produces "Missing required view with
        // ID: iconImageView".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
