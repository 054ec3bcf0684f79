/*
 * Binds the view_loan_folder_step_item layout: a ConstraintLayout root with three separator views,
 * a completion image and a step-name text. Both inflate overloads end in bind. bind requires all
 * five children in order and throws NullPointerException naming the first missing one. The
 * resulting object keeps only the root, so callers must look up children themselves.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.colonialinternacional.R;

public final class LoanFolderStepItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All five children must exist for this to run, yet none is stored; the instance holds only
   * rootView.
   */
  private LoanFolderStepItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View completedSeparator, @NonNull AppCompatImageView ivCompleted,
      @NonNull View leftSeparator, @NonNull View rightSeparator, @NonNull TextView stepName) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoanFolderStepItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoanFolderStepItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides LayoutParams; addView below attaches the view and throws
    // NullPointerException if attach is requested with a null parent.
    View root = inflater.inflate(R.layout.view_loan_folder_step_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoanFolderStepItemBinding bind(@NonNull View rootView) {
    // Each required view records its name so the first missing one can be reported.
    int id;
    String missingName;
    missingId: {
      // The resource ID is completed_separator, but missingName is the camelCase
      // completedSeparator. A failure message therefore won't match the layout text verbatim, and
      // left_separator and right_separator below behave the same way.
      id = R.id.completed_separator;
      missingName = "completedSeparator";
      // Plain View, so any widget class with this ID passes.
      View completedSeparator = rootView.findViewById(id);
      if (completedSeparator == null) {
        break missingId;
      }

      id = R.id.ivCompleted;
      missingName = "ivCompleted";
      // Must be an AppCompatImageView or a subclass, or the assignment throws ClassCastException.
      AppCompatImageView ivCompleted = rootView.findViewById(id);
      if (ivCompleted == null) {
        break missingId;
      }

      id = R.id.left_separator;
      missingName = "leftSeparator";
      View leftSeparator = rootView.findViewById(id);
      if (leftSeparator == null) {
        break missingId;
      }

      id = R.id.right_separator;
      missingName = "rightSeparator";
      View rightSeparator = rootView.findViewById(id);
      if (rightSeparator == null) {
        break missingId;
      }

      id = R.id.stepName;
      missingName = "stepName";
      TextView stepName = rootView.findViewById(id);
      if (stepName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LoanFolderStepItemBinding((ConstraintLayout) rootView, completedSeparator,
          ivCompleted, leftSeparator, rightSeparator, stepName);
    }
    // For example, with ivCompleted and stepName both absent, the message names ivCompleted
    // because it is checked second and stepName last.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
