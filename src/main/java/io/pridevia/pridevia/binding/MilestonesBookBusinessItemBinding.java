/*
 * Inflates or wraps a milestone item row rooted in a ConstraintLayout. bind checks four child
 * views before building the binding, yet the instance keeps only the root, so callers reach
 * children through getRoot. A missing child still aborts binding with a NullPointerException that
 * names it.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.colonialinternacional.R;

public final class MilestonesBookBusinessItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * None of the four child views is stored; the constructor checks nothing itself and relies on
   * bind's lookups having succeeded.
   */
  private MilestonesBookBusinessItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView homeImageView, @NonNull View leftLineView, @NonNull View lineView,
      @NonNull ImageView milestoneBackgroundImageView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MilestonesBookBusinessItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MilestonesBookBusinessItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_milestones_book_business_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MilestonesBookBusinessItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name first, so a missing view breaks out with that name.
    String missingId;
    missingView: {
      // This ID comes from the Places library's R class rather than the app's, and a missing view
      // is reported under the name "home".
      missingId = "home";
      ImageView homeImageView =
          rootView.findViewById(com.google.android.libraries.places.R.id.home);
      if (homeImageView == null) {
        break missingView;
      }

      missingId = "leftLine";
      View leftLineView = rootView.findViewById(R.id.left_line);
      if (leftLineView == null) {
        break missingView;
      }

      missingId = "line";
      View lineView = rootView.findViewById(R.id.line);
      if (lineView == null) {
        break missingView;
      }

      missingId = "milestoneBackground";
      ImageView milestoneBackgroundImageView = rootView.findViewById(R.id.milestoneBackground);
      if (milestoneBackgroundImageView == null) {
        break missingView;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new MilestonesBookBusinessItemBinding((ConstraintLayout) rootView, homeImageView,
          leftLineView, lineView, milestoneBackgroundImageView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
