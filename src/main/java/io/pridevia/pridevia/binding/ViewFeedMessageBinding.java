/*
 * Wraps one feed-message layout and gives typed access to its icon, message text and time text.
 * The inflate overloads parse R.layout.view_feed_message and hand the root to bind, which requires
 * all three IDs and a LinearLayout root.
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

public final class ViewFeedMessageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView timeTextView;

  private ViewFeedMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImageView,
      @NonNull TextView messageTextView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.messageTextView = messageTextView;
    this.timeTextView = timeTextView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ViewFeedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attaching separately returns the message root itself. When
    // attachToParent is true, a non-null parent is required for addView.
    View root = inflater.inflate(R.layout.view_feed_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedMessageBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its name set for the error below.
    int id;
    String missingId;
    missingId: {
      // Lookups stop at the first absent ID: a layout with an icon but no messageTextView throws
      // naming messageTextView, and timeTextView is never checked.
      id = R.id.iconImageView;
      missingId = "iconImageView";
      ImageView iconImageView = rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      missingId = "messageTextView";
      TextView messageTextView = rootView.findViewById(id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      missingId = "timeTextView";
      TextView timeTextView = rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout's root is a different view
      // type.
      return new ViewFeedMessageBinding((LinearLayout) rootView, iconImageView, messageTextView,
          timeTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
