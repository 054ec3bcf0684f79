/*
 * Holds the root of the origination item layout after checking that its five required child views
 * are present. The inflate overloads pass the inflated view to bind, which finds the alert count,
 * arrow, process description, process name and separator in that order. It throws a
 * NullPointerException naming the first missing view. The child views are not stored, so callers
 * reach them only through getRoot.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.colonialinternacional.R;

public final class ViewOriginationItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the ConstraintLayout root is kept; the other arguments serve only the presence check in
   * bind.
   */
  private ViewOriginationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertCount, @NonNull ImageView arrow, @NonNull TextView processDescr,
      @NonNull TextView processName, @NonNull View separator) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOriginationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOriginationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added by hand, so attaching requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_origination_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOriginationItemBinding bind(@NonNull View rootView) {
    String missingId;
    // For example, a layout with alertCount and arrow but no processDescr breaks out with
    // missingId set to "processDescr".
    missingId: {
      missingId = "alertCount";
      TextView alertCount = rootView.findViewById(R.id.alertCount);
      if (alertCount == null) {
        break missingId;
      }

      missingId = "arrow";
      ImageView arrow = rootView.findViewById(R.id.arrow);
      if (arrow == null) {
        break missingId;
      }

      missingId = "processDescr";
      TextView processDescr = rootView.findViewById(R.id.processDescr);
      if (processDescr == null) {
        break missingId;
      }

      missingId = "processName";
      TextView processName = rootView.findViewById(R.id.processName);
      if (processName == null) {
        break missingId;
      }

      missingId = "separator";
      View separator = rootView.findViewById(R.id.separator);
      if (separator == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws.
      return new ViewOriginationItemBinding((ConstraintLayout) rootView, alertCount, arrow,
          processDescr, processName, separator);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
