/*
 * Wraps the view_contacts_to_select row layout, which has the same views as the import row except
 * that a checkmark ImageView takes the arrow's place. Callers get an instance from inflate or from
 * bind on an existing view, and bind verifies all five children before the constructor stores them
 * as public final fields.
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

/**
 * Class with view binding info.
 */
public final class ContactsToSelectBinding {
  /**
   * This is the same object bind received, cast to LinearLayout, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView fullNameTextView;

  @NonNull
  public final ImageView imageViewCheckmark;

  @NonNull
  public final LinearLayout itemLayout;

  private ContactsToSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull TextView descriptionTextView,
      @NonNull TextView fullNameTextView, @NonNull ImageView imageViewCheckmark,
      @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.descriptionTextView = descriptionTextView;
    this.fullNameTextView = fullNameTextView;
    this.imageViewCheckmark = imageViewCheckmark;
    this.itemLayout = itemLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsToSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent, so the row gets no container layout params and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsToSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching here would make inflate return the
    // parent instead of the row that bind expects.
    @NonNull View root = inflater.inflate(R.layout.view_contacts_to_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsToSelectBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "avatarImageView";
      ImageView avatarImageView = rootView.findViewById(R.id.avatarImageView);
      if (avatarImageView == null) {
        break missingId;
      }

      missingId = "descriptionTextView";
      TextView descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
      if (descriptionTextView == null) {
        break missingId;
      }

      missingId = "fullNameTextView";
      TextView fullNameTextView = rootView.findViewById(R.id.fullNameTextView);
      if (fullNameTextView == null) {
        break missingId;
      }

      missingId = "imageViewCheckmark";
      // If imageViewCheckmark is missing, every earlier view was found and the message names
      // imageViewCheckmark; itemLayout is then never looked up.
      ImageView imageViewCheckmark = rootView.findViewById(R.id.imageViewCheckmark);
      if (imageViewCheckmark == null) {
        break missingId;
      }

      missingId = "itemLayout";
      LinearLayout itemLayout = rootView.findViewById(R.id.itemLayout);
      if (itemLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException at this
      // cast.
      return new ContactsToSelectBinding((LinearLayout) rootView, avatarImageView,
          descriptionTextView, fullNameTextView, imageViewCheckmark, itemLayout);
    }
    // Only the failing lookup's name reaches the message, so one run reports at most one missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
