/*
 * Validates and binds an outgoing chat message row: item layout, error image, progress bar,
 * message text and time text. Both inflate overloads end in bind with a tree from
 * R.layout.view_chat_output_message. bind checks five ids in order, throws a NullPointerException
 * naming the first absent one, and casts the root to LinearLayout.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class ViewChatOutputMessageBinding {

    private ViewChatOutputMessageBinding(@NonNull LinearLayout rootView,
                                         @NonNull LinearLayout itemLayout,
                                         @NonNull ImageView messageErrorImage,
                                         @NonNull ProgressBar messageProgressBar,
                                         @NonNull TextView messageTextView,
                                         @NonNull TextView timeTextView) {
    }

    /**
     * Overload without a parent: the row gets no container layout params and is attached nowhere.
     */
    @NonNull
    public static ViewChatOutputMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null; attaching after inflation keeps the
     * returned view as the row root.
     */
    @NonNull
    public static ViewChatOutputMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_chat_output_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewChatOutputMessageBinding bind(@NonNull View rootView) {
        String missingId;
        // Names are recorded just before each lookup, so if messageProgressBar is the first absent
        // view, missingId is "messageProgressBar" when the block exits.
        missingId: {
            missingId = "itemLayout";
            LinearLayout itemLayout = rootView.findViewById(R.id.itemLayout);
            if (itemLayout == null) {
                break missingId;
            }

            missingId = "messageErrorImage";
            ImageView messageErrorImage = rootView.findViewById(R.id.messageErrorImage);
            if (messageErrorImage == null) {
                break missingId;
            }

            missingId = "messageProgressBar";
            // Typed as ProgressBar, so another view class under this id fails with
            // ClassCastException at this assignment.
            ProgressBar messageProgressBar = rootView.findViewById(R.id.messageProgressBar);
            if (messageProgressBar == null) {
                break missingId;
            }

            missingId = "messageTextView";
            TextView messageTextView = rootView.findViewById(R.id.messageTextView);
            if (messageTextView == null) {
                break missingId;
            }

            missingId = "timeTextView";
            TextView timeTextView = rootView.findViewById(R.id.timeTextView);
            if (timeTextView == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; the LinearLayout cast is the last
            // check.
            return new ViewChatOutputMessageBinding((LinearLayout) rootView, itemLayout,
                    messageErrorImage, messageProgressBar, messageTextView, timeTextView);
        }
        // Message is the fixed prefix plus the recorded id, e.g. "Missing required view with ID:
        // timeTextView".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
