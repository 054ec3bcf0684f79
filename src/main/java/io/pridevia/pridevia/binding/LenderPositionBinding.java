/*
 * Binds one lender position list item, exposing its check mark image and its name, position and
 * title text views. inflate creates the item from its layout and, if asked, adds it to a parent.
 * bind then verifies five IDs in order before constructing the binding. The content layout inside
 * the item is among the checked IDs, so it must exist for bind to succeed even though it has no
 * public field.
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

public final class LenderPositionBinding {
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkedImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView positionTextView;

  @NonNull
  public final TextView titleTextView;

  private LenderPositionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkedImageView, @NonNull RelativeLayout lenderPositionsPositionContentLayout,
      @NonNull TextView nameTextView, @NonNull TextView positionTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.checkedImageView = checkedImageView;
    this.nameTextView = nameTextView;
    this.positionTextView = positionTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LenderPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LenderPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Whether the view is added is decided by
    // attachToParent below, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.lender_positions_position_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LenderPositionBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "checkedImageView";
      ImageView checkedImageView = (ImageView) rootView.findViewById(R.id.checkedImageView);
      if (checkedImageView == null) {
        break missingId;
      }

      // Checked between the image and the text views. Its place in the lookup order determines
      // which ID is reported when several are missing.
      missingId = "lenderPositionsPositionContentLayout";
      RelativeLayout lenderPositionsPositionContentLayout =
          (RelativeLayout) rootView.findViewById(R.id.lenderPositionsPositionContentLayout);
      if (lenderPositionsPositionContentLayout == null) {
        break missingId;
      }

      missingId = "nameTextView";
      TextView nameTextView = (TextView) rootView.findViewById(R.id.nameTextView);
      if (nameTextView == null) {
        break missingId;
      }

      missingId = "positionTextView";
      TextView positionTextView = (TextView) rootView.findViewById(R.id.positionTextView);
      if (positionTextView == null) {
        break missingId;
      }

      missingId = "titleTextView";
      // The titleTextView ID also appears in InvitationCodeBinding. Lookups are scoped to this
      // root, so only this item's view is found.
      TextView titleTextView = (TextView) rootView.findViewById(R.id.titleTextView);
      if (titleTextView == null) {
        break missingId;
      }

      // Requires the item root to be a RelativeLayout, otherwise the cast throws
      // ClassCastException.
      return new LenderPositionBinding((RelativeLayout) rootView, checkedImageView,
          lenderPositionsPositionContentLayout, nameTextView, positionTextView, titleTextView);
    }
    // With the image and content layout present but nameTextView absent, the message ends in
    // nameTextView, the first failing ID in order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
