/*
 * Binds the view_loan_process_item layout, whose ConstraintLayout root must contain a processName
 * TextView; inflate creates the layout and bind checks that view before wrapping the root.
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

/**
 * Class with view binding info.
 */
public final class LoanProcessItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LoanProcessItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView processName) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoanProcessItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoanProcessItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root itself rather than the parent.
    @NonNull View root = inflater.inflate(R.layout.view_loan_process_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoanProcessItemBinding bind(@NonNull View rootView) {
    // Only one view is required here, so a direct check replaces the labeled-block pattern; if the
    // view is absent, a NullPointerException naming processName is thrown.
    TextView processName = rootView.findViewById(R.id.processName);
    if (processName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("processName"));
    }
    // A root that is not a ConstraintLayout throws ClassCastException at this cast.
    return new LoanProcessItemBinding((ConstraintLayout) rootView, processName);
  }
}
