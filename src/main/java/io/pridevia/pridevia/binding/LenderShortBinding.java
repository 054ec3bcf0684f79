/*
 * Binds a short lender item that has a full-name text view and a description text view. inflate
 * produces the item view, and bind checks descriptionTextView before fullNameTextView. If either
 * is absent, bind throws a NullPointerException naming the first one not found.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class LenderShortBinding {
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView fullNameTextView;

  private LenderShortBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull TextView fullNameTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.fullNameTextView = fullNameTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LenderShortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LenderShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching, when requested, happens once in the
    // branch below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_lender_short_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LenderShortBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "descriptionTextView";
      // Description is checked first, so if both views are absent the message names
      // descriptionTextView.
      TextView descriptionTextView = (TextView) rootView.findViewById(R.id.descriptionTextView);
      if (descriptionTextView == null) {
        break missingId;
      }

      missingId = "fullNameTextView";
      TextView fullNameTextView = (TextView) rootView.findViewById(R.id.fullNameTextView);
      if (fullNameTextView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast. A different root class throws
      // ClassCastException after both lookups succeed.
      return new LenderShortBinding((RelativeLayout) rootView, descriptionTextView,
          fullNameTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
