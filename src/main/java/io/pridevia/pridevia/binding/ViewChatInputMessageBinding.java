/*
 * Checks that a view tree holds the four views of an incoming chat message row (avatar, item
 * layout, message text and time text) and builds a binding once all are present. inflate creates
 * the tree from R.layout.view_chat_input_message and passes it to bind. The first absent id
 * produces a NullPointerException naming it, and the root must be a LinearLayout.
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

public final class ViewChatInputMessageBinding {

    private ViewChatInputMessageBinding(@NonNull LinearLayout rootView,
                                        @NonNull ImageView avatarImageView,
                                        @NonNull LinearLayout itemLayout,
                                        @NonNull TextView messageTextView,
                                        @NonNull TextView timeTextView) {
    }

    /**
     * Takes an explicit parent; when attachToParent is true, parent must be non-null because
     * addView is called on it.
     */
    @NonNull
    public static ViewChatInputMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot is false so the returned view is the row root, not parent; parent still
        // shapes the root's layout params.
        View root = inflater.inflate(R.layout.view_chat_input_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewChatInputMessageBinding bind(@NonNull View rootView) {
        String missingId;
        // avatarImageView is checked first, so a tree lacking both it and timeTextView reports
        // "avatarImageView".
        missingId: {
            missingId = "avatarImageView";
            ImageView avatarImageView = rootView.findViewById(R.id.avatarImageView);
            if (avatarImageView == null) {
                break missingId;
            }

            missingId = "itemLayout";
            LinearLayout itemLayout = rootView.findViewById(R.id.itemLayout);
            if (itemLayout == null) {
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

            // Reached only when all four views were found; a root that is not a LinearLayout fails
            // here with ClassCastException.
            return new ViewChatInputMessageBinding((LinearLayout) rootView, avatarImageView, itemLayout,
                    messageTextView, timeTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
