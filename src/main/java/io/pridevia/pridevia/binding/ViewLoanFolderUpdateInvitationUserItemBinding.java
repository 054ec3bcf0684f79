/*
 * Wraps one invitation user row whose FrameLayout root holds a background layout, a foreground
 * layout, an avatar, name and description text, an action text and a remove image button. inflate
 * builds the row and passes it to bind, which requires eight children in order and throws
 * NullPointerException with the name of the first one missing. The action text, foreground layout
 * and item layout must be present but are not stored, so callers reach only the five public fields
 * and the root.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class ViewLoanFolderUpdateInvitationUserItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final RelativeLayout backgroundLayout;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView fullNameTextView;

  /**
   * Found under the id removeImageButton, which is the name reported if it is missing.
   */
  @NonNull
  public final ImageButton removeButton;

  /**
   * Receives all eight children but keeps only the avatar, background layout, description, full
   * name and remove button.
   */
  private ViewLoanFolderUpdateInvitationUserItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView actionTextView, @NonNull ImageView avatarImageView,
      @NonNull RelativeLayout backgroundLayout, @NonNull TextView descriptionTextView,
      @NonNull RelativeLayout foregroundLayout, @NonNull TextView fullNameTextView,
      @NonNull FrameLayout itemLayout, @NonNull ImageButton removeButton) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.backgroundLayout = backgroundLayout;
    this.descriptionTextView = descriptionTextView;
    this.fullNameTextView = fullNameTextView;
    this.removeButton = removeButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoanFolderUpdateInvitationUserItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoanFolderUpdateInvitationUserItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the row's own root is returned; passing a parent still gives the root
    // layout parameters from it.
    View root = inflater.inflate(R.layout.view_loan_folder_update_invitation_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoanFolderUpdateInvitationUserItemBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view it needs, so a missing one can be reported.
    int id;
    String missingId;
    // Any null lookup breaks to the throw below with missingId naming that view; reaching the
    // return means all eight were found.
    missingId: {
      id = R.id.actionTextView;
      missingId = "actionTextView";
      TextView actionTextView = (TextView) rootView.findViewById(id);
      if (actionTextView == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      missingId = "avatarImageView";
      ImageView avatarImageView = (ImageView) rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.backgroundLayout;
      missingId = "backgroundLayout";
      RelativeLayout backgroundLayout = (RelativeLayout) rootView.findViewById(id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      missingId = "descriptionTextView";
      TextView descriptionTextView = (TextView) rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.foregroundLayout;
      missingId = "foregroundLayout";
      RelativeLayout foregroundLayout = (RelativeLayout) rootView.findViewById(id);
      if (foregroundLayout == null) {
        break missingId;
      }

      id = R.id.fullNameTextView;
      missingId = "fullNameTextView";
      TextView fullNameTextView = (TextView) rootView.findViewById(id);
      if (fullNameTextView == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      missingId = "itemLayout";
      // Cast to FrameLayout like the root; a different view type under this id raises
      // ClassCastException.
      FrameLayout itemLayout = (FrameLayout) rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.removeImageButton;
      missingId = "removeImageButton";
      ImageButton removeButton = (ImageButton) rootView.findViewById(id);
      if (removeButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type fails here even after every
      // child was found.
      return new ViewLoanFolderUpdateInvitationUserItemBinding((FrameLayout) rootView, actionTextView,
          avatarImageView, backgroundLayout, descriptionTextView, foregroundLayout, fullNameTextView,
          itemLayout, removeButton);
    }
    // For example, a row without the remove button passes seven lookups and fails with "Missing
    // required view with ID: removeImageButton".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
