/*
 * Binds a card that shows an image and a title. There are no inflate helpers, so the caller must
 * already hold the inflated card view. The image is looked up first and the title second, and the
 * first missing one ends in a NullPointerException naming its ID.
 */
package io.pridevia.pridevia.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import io.pridevia.colonialinternacional.R;

public final class ButtonCardBinding {
    private final CardView rootView;
    public final ImageView image;
    public final TextView buttonTitle;
    private ButtonCardBinding(CardView rootView, ImageView image, TextView buttonTitle) {
        this.rootView = rootView;
        this.image = image;
        this.buttonTitle = buttonTitle;
    }

    public CardView getRoot() {
        return rootView;
    }

    /**
     * rootView must be a CardView for the final cast. findViewById also matches rootView itself,
     * so both IDs are searched across the card and all its descendants.
     */
    public static ButtonCardBinding bind(View rootView) {
        // Each lookup records the name of its ID so a missing view can be reported.
        String missingId;
        missing: {
            missingId = "imageView";
            ImageView image = rootView.findViewById(R.id.imageView);
            if (image == null) {
                break missing;
            }

            missingId = "textViewButtonTitle";
            TextView buttonTitle = rootView.findViewById(R.id.textViewButtonTitle);
            if (buttonTitle == null) {
                break missing;
            }

            return new ButtonCardBinding((CardView) rootView, image, buttonTitle);
        }
        // Reached only through a break; with both views missing the message names imageView,
        // because that lookup runs first.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
