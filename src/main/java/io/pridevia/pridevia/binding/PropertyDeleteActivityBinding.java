/*
 * Gives typed access to the activity_property_delete layout, exposing a delete button and a
 * message label under a LinearLayout root. inflate builds the tree and calls bind. bind needs
 * three IDs, including warningImageView, to resolve in order, throws a NullPointerException naming
 * the first one missing, and otherwise passes the root cast to LinearLayout to the private
 * constructor.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class PropertyDeleteActivityBinding {

    /**
     * Unlike most of these bindings the root is a LinearLayout, so bind rejects a RelativeLayout
     * root with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button deletePropertyButton;

    @NonNull
    public final TextView messageTextView;

    private PropertyDeleteActivityBinding(@NonNull LinearLayout rootView1, @NonNull Button deletePropertyButton,
                                          @NonNull TextView messageTextView, @NonNull ImageView warningImageView) {
        this.rootView = rootView1;
        this.deletePropertyButton = deletePropertyButton;
        this.messageTextView = messageTextView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PropertyDeleteActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters during inflation; attaching happens afterwards,
     * and needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static PropertyDeleteActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_property_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PropertyDeleteActivityBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that a missing view can be reported.
        String missingId;
        // A break jumps past the return to the throw; the checks run deletePropertyButton,
        // messageTextView, warningImageView, and the first one absent is the one named.
        missingId:
        {
        missingId = "deletePropertyButton";
        Button deletePropertyButton = rootView.findViewById(R.id.deletePropertyButton);
        if (deletePropertyButton == null) {
            break missingId;
        }

        missingId = "messageTextView";
        TextView messageTextView = rootView.findViewById(R.id.messageTextView);
        if (messageTextView == null) {
            break missingId;
        }

        missingId = "warningImageView";
        ImageView warningImageView = rootView.findViewById(R.id.warningImageView);
        if (warningImageView == null) {
            break missingId;
        }

        // Reached only when all three lookups succeeded; the cast is the last possible failure.
        return new PropertyDeleteActivityBinding((LinearLayout) rootView, deletePropertyButton, messageTextView,
                warningImageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
