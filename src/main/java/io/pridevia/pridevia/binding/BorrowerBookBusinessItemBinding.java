/*
 * Inflates or wraps the view_borrower_book_business_item layout. It requires a TextView with ID
 * name and any view with ID view beneath a ConstraintLayout root. Both inflate overloads end in
 * bind, and once both children are confirmed only the root is kept.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.colonialinternacional.R;

public final class BorrowerBookBusinessItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * name and viewElement are passed in only because bind demanded them; the instance stores
   * nothing but the root.
   */
  private BorrowerBookBusinessItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView name, @NonNull View viewElement) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BorrowerBookBusinessItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BorrowerBookBusinessItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_borrower_book_business_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BorrowerBookBusinessItemBinding bind(@NonNull View rootView) {
    // Each required view records its name so the first missing one can be reported.
    int id;
    String missingName;
    missingId: {
      id = R.id.name;
      missingName = "name";
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.view;
      missingName = "view";
      // Typed as plain View, so any widget class with this ID passes the check. The local is
      // called viewElement, while the error message uses the ID name view.
      View viewElement = rootView.findViewById(id);
      if (viewElement == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new BorrowerBookBusinessItemBinding((ConstraintLayout) rootView, name, viewElement);
    }
    // For example, a layout lacking the name TextView fails at the first check and reports "name",
    // even if view is also missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
