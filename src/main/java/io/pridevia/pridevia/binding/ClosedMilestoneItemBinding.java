/*
 * Wraps the closed_milestone_item layout. inflate builds the views, and bind confirms five child
 * IDs in order before creating a binding that exposes the root, the completed text view and the
 * current-milestone layout. A missing ID stops binding with a NullPointerException that names it.
 * A layout edit that drops any of the five IDs therefore breaks every caller of inflate and bind.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class ClosedMilestoneItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView completedTextView;

  @NonNull
  public final LinearLayout currentMilestoneLayout;

  private ClosedMilestoneItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomView,
      @NonNull TextView completedTextView, @NonNull LinearLayout currentMilestoneLayout,
      @NonNull TextView currentMilestoneTextView,
      @NonNull RelativeLayout milestoneItemBaseLayout) {
    this.rootView = rootView;
    this.completedTextView = completedTextView;
    this.currentMilestoneLayout = currentMilestoneLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClosedMilestoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the item's root is neither attached nor given container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClosedMilestoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params. Attaching is a separate addView, so bind
    // always sees the item's own root. Passing true for attachToParent with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.closed_milestone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosedMilestoneItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first missing one by name.
    String missingId;
    // Checking starts with bottomView. If that is the missing one, the message is "Missing
    // required view with ID: bottomView" and none of the other four IDs are examined.
    missing: {
      missingId = "bottomView";
      View bottomView = rootView.findViewById(R.id.bottomView);
      if (bottomView == null) {
        break missing;
      }

      missingId = "completedTextView";
      TextView completedTextView = rootView.findViewById(R.id.completedTextView);
      if (completedTextView == null) {
        break missing;
      }

      missingId = "currentMilestoneLayout";
      LinearLayout currentMilestoneLayout = rootView.findViewById(R.id.currentMilestoneLayout);
      if (currentMilestoneLayout == null) {
        break missing;
      }

      missingId = "currentMilestoneTextView";
      TextView currentMilestoneTextView = rootView.findViewById(R.id.currentMilestoneTextView);
      if (currentMilestoneTextView == null) {
        break missing;
      }

      missingId = "milestoneItemBaseLayout";
      RelativeLayout milestoneItemBaseLayout = rootView.findViewById(R.id.milestoneItemBaseLayout);
      if (milestoneItemBaseLayout == null) {
        break missing;
      }

      // Reached only after all five lookups succeed. The root must itself be a RelativeLayout, or
      // the cast throws a ClassCastException.
      return new ClosedMilestoneItemBinding((RelativeLayout) rootView, bottomView, completedTextView,
          currentMilestoneLayout, currentMilestoneTextView, milestoneItemBaseLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
