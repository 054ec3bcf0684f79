/*
 * Binds the view_contacts_user layout, whose root is a LinearLayout. inflate builds the tree, and
 * bind resolves eleven IDs in order before creating a binding with the root and eight public
 * views. Several public fields use shorter names than their IDs. The first ID not found ends
 * binding with a NullPointerException that names it, so callers never receive a partly filled
 * binding.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class ViewContactsUserBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the ID avatarImageView.
   */
  @NonNull
  public final ImageView avatarImage;

  /**
   * Found under the ID descriptionTextView.
   */
  @NonNull
  public final TextView description;

  /**
   * Found under the ID fullNameTextView.
   */
  @NonNull
  public final TextView fullName;

  /**
   * Found under the ID infoImageButton.
   */
  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final RelativeLayout inviteButtonsLayout;

  @NonNull
  public final LinearLayout itemLayout;

  /**
   * Found under the ID phoneImageButton.
   */
  @NonNull
  public final ImageButton phoneButton;

  @NonNull
  public final LinearLayout phoneInfoButtonsLayout;

  private ViewContactsUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage,
      @NonNull TextView description, @NonNull TextView fullName, @NonNull ImageButton infoButton,
      @NonNull TextView invitationPendingTextView,
      @NonNull RelativeLayout inviteButtonsLayout, @NonNull LinearLayout itemLayout,
      @NonNull ImageButton phoneButton, @NonNull LinearLayout phoneInfoButtonsLayout,
      @NonNull ImageButton reinviteImageButton, @NonNull ImageButton removeImageButton) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.description = description;
    this.fullName = fullName;
    this.infoButton = infoButton;
    this.inviteButtonsLayout = inviteButtonsLayout;
    this.itemLayout = itemLayout;
    this.phoneButton = phoneButton;
    this.phoneInfoButtonsLayout = phoneInfoButtonsLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactsUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and without container-derived layout
    // params. Callers that add it to a list or group later must rely on that container's defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactsUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params. The manual addView keeps bind
    // working on the LinearLayout root, and it requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_contacts_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactsUserBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first missing one by name.
    String missingId;
    // The checks run in the order the IDs are assigned below. For example, if only
    // removeImageButton (the last check) is missing, all ten earlier lookups run before the throw
    // reports "removeImageButton".
    missing: {
      missingId = "avatarImageView";
      ImageView avatarImage = rootView.findViewById(R.id.avatarImageView);
      if (avatarImage == null) {
        break missing;
      }

      missingId = "descriptionTextView";
      TextView description = rootView.findViewById(R.id.descriptionTextView);
      if (description == null) {
        break missing;
      }

      missingId = "fullNameTextView";
      TextView fullName = rootView.findViewById(R.id.fullNameTextView);
      if (fullName == null) {
        break missing;
      }

      missingId = "infoImageButton";
      ImageButton infoButton = rootView.findViewById(R.id.infoImageButton);
      if (infoButton == null) {
        break missing;
      }

      missingId = "invitationPendingTextView";
      TextView invitationPendingTextView = rootView.findViewById(R.id.invitationPendingTextView);
      if (invitationPendingTextView == null) {
        break missing;
      }

      missingId = "inviteButtonsLayout";
      RelativeLayout inviteButtonsLayout = rootView.findViewById(R.id.inviteButtonsLayout);
      if (inviteButtonsLayout == null) {
        break missing;
      }

      missingId = "itemLayout";
      LinearLayout itemLayout = rootView.findViewById(R.id.itemLayout);
      if (itemLayout == null) {
        break missing;
      }

      missingId = "phoneImageButton";
      ImageButton phoneButton = rootView.findViewById(R.id.phoneImageButton);
      if (phoneButton == null) {
        break missing;
      }

      missingId = "phoneInfoButtonsLayout";
      LinearLayout phoneInfoButtonsLayout = rootView.findViewById(R.id.phoneInfoButtonsLayout);
      if (phoneInfoButtonsLayout == null) {
        break missing;
      }

      missingId = "reinviteImageButton";
      ImageButton reinviteImageButton = rootView.findViewById(R.id.reinviteImageButton);
      if (reinviteImageButton == null) {
        break missing;
      }

      missingId = "removeImageButton";
      ImageButton removeImageButton = rootView.findViewById(R.id.removeImageButton);
      if (removeImageButton == null) {
        break missing;
      }

      // The root must be a LinearLayout; a different root type makes this cast throw a
      // ClassCastException after every ID has been found.
      return new ViewContactsUserBinding((LinearLayout) rootView, avatarImage, description,
          fullName, infoButton, invitationPendingTextView, inviteButtonsLayout, itemLayout,
          phoneButton, phoneInfoButtonsLayout, reinviteImageButton, removeImageButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
