/*
 * Inflates or wraps the empty milestone item layout and checks that its four required child views
 * exist before returning a wrapper. Both inflate overloads end in bind, which looks up each view
 * by ID and throws on the first one that is absent. Only the root layout is kept, and it is
 * reached through getRoot.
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

public final class EmptyMilestoneItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The child views reach this constructor only after bind has found them all, and only the root
   * is stored.
   */
  private EmptyMilestoneItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allCaughtUpTextView, @NonNull View bottomView,
      @NonNull RelativeLayout milestoneItemBaseLayout, @NonNull TextView willNotifyYouTextView) {
    this.rootView = rootView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyMilestoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyMilestoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here, so an attachToParent of true needs a non-null
    // parent, which the view then joins through addView.
    View root = inflater.inflate(R.layout.empty_milestone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyMilestoneItemBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before each lookup, so a break leaves it naming the first view that was not
    // found, and the exception below reports that name.
    missingId: {
      missingId = "allCaughtUpTextView";
      TextView allCaughtUpTextView = rootView.findViewById(R.id.allCaughtUpTextView);
      if (allCaughtUpTextView == null) {
        break missingId;
      }

      missingId = "bottomView";
      View bottomView = rootView.findViewById(R.id.bottomView);
      if (bottomView == null) {
        break missingId;
      }

      missingId = "milestoneItemBaseLayout";
      RelativeLayout milestoneItemBaseLayout = rootView.findViewById(R.id.milestoneItemBaseLayout);
      if (milestoneItemBaseLayout == null) {
        break missingId;
      }

      missingId = "willNotifyYouTextView";
      TextView willNotifyYouTextView = rootView.findViewById(R.id.willNotifyYouTextView);
      if (willNotifyYouTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new EmptyMilestoneItemBinding((RelativeLayout) rootView, allCaughtUpTextView,
          bottomView, milestoneItemBaseLayout, willNotifyYouTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
