/*
 * Binds an already inflated list-item view with a RelativeLayout root; there is no inflate here,
 * so the caller must supply the view. bind requires three ImageViews and two TextViews by ID and
 * throws a NullPointerException naming the first missing one. It keeps only the root, so those
 * child views are reached through getRootView.
 */
package io.pridevia.pridevia.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.pridevia.colonialinternacional.R;

public final class SelectableItemBinding {
    @NonNull
    private final RelativeLayout rootView;

    private SelectableItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imageViewArrow, @NonNull ImageView imageViewIcon,
            @NonNull ImageView imageViewSelection, @NonNull TextView textViewDescription,
            @NonNull TextView textViewName) {
        this.rootView = rootView;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static SelectableItemBinding bind(@NonNull View rootView) {
        // The name of each view is recorded before its lookup so a missing one can be reported.
        String missingId;
        // A null lookup breaks here to the throw and skips the later lookups. For example, the
        // message names imageViewIcon when only that view is absent.
        missingId:
        {
            missingId = "imageViewArrow";
            // A view with this ID of another type fails the implicit cast at assignment with
            // ClassCastException.
            ImageView imageViewArrow = rootView.findViewById(R.id.imageViewArrow);
            if (imageViewArrow == null) {
                break missingId;
            }

            missingId = "imageViewIcon";
            ImageView imageViewIcon = rootView.findViewById(R.id.imageViewIcon);
            if (imageViewIcon == null) {
                break missingId;
            }

            missingId = "imageViewSelection";
            ImageView imageViewSelection = rootView.findViewById(R.id.imageViewSelection);
            if (imageViewSelection == null) {
                break missingId;
            }

            missingId = "textViewDescription";
            TextView textViewDescription = rootView.findViewById(R.id.textViewDescription);
            if (textViewDescription == null) {
                break missingId;
            }

            missingId = "textViewName";
            TextView textViewName = rootView.findViewById(R.id.textViewName);
            if (textViewName == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the item root is not a RelativeLayout,
            // even when all five views were found.
            return new SelectableItemBinding((RelativeLayout) rootView, imageViewArrow, imageViewIcon,
                    imageViewSelection, textViewDescription, textViewName);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
