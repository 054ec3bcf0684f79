/*
 * Binds the view_details_two_columns layout and exposes only its RelativeLayout root. bind still
 * requires detailKey, detailValue and recyclerFees to be present, checked in that order. It throws
 * a NullPointerException naming the first one absent.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class ViewDetailsTwoColumnsBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ViewDetailsTwoColumnsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView detailKey, @NonNull TextView detailValue,
      @NonNull RecyclerView recyclerFees) {
    this.rootView = rootView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailsTwoColumnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailsTwoColumnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_details_two_columns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailsTwoColumnsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first missing one by name.
    String missingId;
    // For example, if detailValue is missing, the message reads "Missing required view with ID:
    // detailValue" and recyclerFees is never checked.
    missing: {
      missingId = "detailKey";
      TextView detailKey = rootView.findViewById(R.id.detailKey);
      if (detailKey == null) {
        break missing;
      }

      missingId = "detailValue";
      TextView detailValue = rootView.findViewById(R.id.detailValue);
      if (detailValue == null) {
        break missing;
      }

      missingId = "recyclerFees";
      RecyclerView recyclerFees = rootView.findViewById(R.id.recyclerFees);
      if (recyclerFees == null) {
        break missing;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new ViewDetailsTwoColumnsBinding((RelativeLayout) rootView, detailKey, detailValue,
          recyclerFees);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
