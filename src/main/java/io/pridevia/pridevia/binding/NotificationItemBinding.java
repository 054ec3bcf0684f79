/*
 * Wraps the views of one notification item, a frame root holding a foreground layout with date,
 * description and type image, plus an OK area and an arrow area. inflate builds the tree and
 * passes it to bind, or bind takes an existing tree, such as a row being reused. bind looks up
 * nine child views by ID in a fixed order and returns a binding only when all are found, throwing
 * a NullPointerException naming the first missing one.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class NotificationItemBinding {
    /**
     * Root of the item tree, returned by getRootView; bind casts the view it receives to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView dateTimeText;

    @NonNull
    public final TextView descriptionText;

    /**
     * Layout holding the item's main content, exposed separately from the root so it can be
     * handled apart from the frame around it.
     */
    @NonNull
    public final RelativeLayout foregroundLayout;

    /**
     * Text inside the OK area; the enclosing okLayout is required by bind but only the text is a
     * field.
     */
    @NonNull
    public final TextView okText;

    @NonNull
    public final ImageView typeImage;

    /**
     * Private, so an instance comes only from bind once all nine lookups succeed.
     */
    private NotificationItemBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout arrowImageLayout, @NonNull ImageView arrowImageView,
            @NonNull TextView dateTimeText, @NonNull TextView descriptionText,
            @NonNull RelativeLayout foregroundLayout, @NonNull RelativeLayout okLayout,
            @NonNull TextView okText, @NonNull RelativeLayout textLayout,
            @NonNull ImageView typeImage) {
        this.rootView = rootView;
        this.dateTimeText = dateTimeText;
        this.descriptionText = descriptionText;
        this.foregroundLayout = foregroundLayout;
        this.okText = okText;
        this.typeImage = typeImage;
    }

    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches, so the root returned is the item itself; parent, if given,
     * supplies layout params, and must be non-null when attachToParent is true.
     */
    @NonNull
    public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go arrow layout, arrow image, date, description, foreground, OK layout, OK text,
     * text layout, type image; the first null one ends the block.
     */
    @NonNull
    public static NotificationItemBinding bind(@NonNull View rootView) {
        // Holds the name of the view looked up last, reported if it is missing
        String missingId;
        // A break from any check skips the constructor call and goes to the throw after the block.
        missingId: {
            missingId = "notificationItemArrowImageLayout";
            FrameLayout arrowImageLayout = rootView.findViewById(R.id.notificationItemArrowImageLayout);
            if (arrowImageLayout == null) {
                break missingId;
            }

            missingId = "notificationItemArrowImageView";
            ImageView arrowImageView = rootView.findViewById(R.id.notificationItemArrowImageView);
            if (arrowImageView == null) {
                break missingId;
            }

            missingId = "notificationItemDateTimeTextView";
            TextView dateTimeText = rootView.findViewById(R.id.notificationItemDateTimeTextView);
            if (dateTimeText == null) {
                break missingId;
            }

            missingId = "notificationItemDescrTextView";
            TextView descriptionText = rootView.findViewById(R.id.notificationItemDescrTextView);
            if (descriptionText == null) {
                break missingId;
            }

            missingId = "notificationItemForegroundLayout";
            RelativeLayout foregroundLayout = rootView.findViewById(R.id.notificationItemForegroundLayout);
            if (foregroundLayout == null) {
                break missingId;
            }

            missingId = "notificationItemOkLayout";
            RelativeLayout okLayout = rootView.findViewById(R.id.notificationItemOkLayout);
            if (okLayout == null) {
                break missingId;
            }

            missingId = "notificationItemOkTextView";
            TextView okText = rootView.findViewById(R.id.notificationItemOkTextView);
            if (okText == null) {
                break missingId;
            }

            missingId = "notificationItemTextLayout";
            RelativeLayout textLayout = rootView.findViewById(R.id.notificationItemTextLayout);
            if (textLayout == null) {
                break missingId;
            }

            missingId = "notificationItemTypeImageView";
            ImageView typeImage = rootView.findViewById(R.id.notificationItemTypeImageView);
            if (typeImage == null) {
                break missingId;
            }

            // The cast requires the item layout's root to be a FrameLayout.
            return new NotificationItemBinding((FrameLayout) rootView, arrowImageLayout,
                    arrowImageView, dateTimeText, descriptionText, foregroundLayout, okLayout,
                    okText, textLayout, typeImage);
        }
        // With notificationItemOkLayout missing, the message names it and the five views after it
        // are never searched for.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
