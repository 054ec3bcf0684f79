/*
 * Inflates or wraps the origination borrower dialog layout, a ConstraintLayout holding a header,
 * the borrower name, a close button and a RecyclerView list. bind checks four IDs in order and
 * exposes three of them as fields. The header layout must exist for binding to succeed but is not
 * kept.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class OriginationBorrowerDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView borrowerName;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final RecyclerView processList;

  /**
   * headerLayout is a parameter so that its presence is enforced by bind, but it gets no field.
   */
  private OriginationBorrowerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView borrowerName, @NonNull AppCompatImageView closeButton,
      @NonNull ConstraintLayout headerLayout, @NonNull RecyclerView processList) {
    this.rootView = rootView;
    this.borrowerName = borrowerName;
    this.closeButton = closeButton;
    this.processList = processList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OriginationBorrowerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OriginationBorrowerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_origination_borrower_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OriginationBorrowerDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name first, so a missing view breaks out with that name.
    String missingId;
    missingView: {
      missingId = "borrowerName";
      AppCompatTextView borrowerName = rootView.findViewById(R.id.borrowerName);
      if (borrowerName == null) {
        break missingView;
      }

      // Field names differ from IDs: btnClose is exposed as closeButton and process as
      // processList, while missing-view messages use the ID names.
      missingId = "btnClose";
      AppCompatImageView closeButton = rootView.findViewById(R.id.btnClose);
      if (closeButton == null) {
        break missingView;
      }

      missingId = "clHeader";
      ConstraintLayout headerLayout = rootView.findViewById(R.id.clHeader);
      if (headerLayout == null) {
        break missingView;
      }

      missingId = "process";
      RecyclerView processList = rootView.findViewById(R.id.process);
      if (processList == null) {
        break missingView;
      }

      // Reached only when all four lookups succeeded; the root must be a ConstraintLayout for the
      // cast to succeed.
      return new OriginationBorrowerDialogBinding((ConstraintLayout) rootView, borrowerName,
          closeButton, headerLayout, processList);
    }
    // For example, if clHeader is absent, the lookup of process never runs and the message ends
    // with "clHeader".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
