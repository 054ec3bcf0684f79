/*
 * Inflates or wraps a member list row, a RelativeLayout holding an avatar, a full name, a
 * description and an edit label. All four child views are required and all are exposed as fields.
 * bind checks them in declaration order and throws, naming the first absent ID.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class MemberItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView fullNameTextView;

  @NonNull
  public final TextView textViewEdit;

  private MemberItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatarImageView,
      @NonNull TextView descriptionTextView, @NonNull TextView fullNameTextView,
      @NonNull TextView textViewEdit) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.descriptionTextView = descriptionTextView;
    this.fullNameTextView = fullNameTextView;
    this.textViewEdit = textViewEdit;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view_member_item layout is inflated detached so bind receives its own root, then added
    // to parent only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name first, so a missing view breaks out with that name.
    String missingId;
    missingView: {
      missingId = "avatarImageView";
      ImageView avatarImageView = rootView.findViewById(R.id.avatarImageView);
      if (avatarImageView == null) {
        break missingView;
      }

      missingId = "descriptionTextView";
      TextView descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
      if (descriptionTextView == null) {
        break missingView;
      }

      missingId = "fullNameTextView";
      TextView fullNameTextView = rootView.findViewById(R.id.fullNameTextView);
      if (fullNameTextView == null) {
        break missingView;
      }

      missingId = "textViewEdit";
      TextView textViewEdit = rootView.findViewById(R.id.textViewEdit);
      if (textViewEdit == null) {
        break missingView;
      }

      // Each of the four looked-up views maps to a field of the same name, and rootView is cast to
      // RelativeLayout, which throws if the root has another type.
      return new MemberItemBinding((RelativeLayout) rootView, avatarImageView, descriptionTextView,
          fullNameTextView, textViewEdit);
    }
    // For example, with avatarImageView, descriptionTextView and fullNameTextView present but
    // textViewEdit absent, the message is "Missing required view with ID: textViewEdit".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
