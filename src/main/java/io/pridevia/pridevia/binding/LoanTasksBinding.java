/*
 * Binds the fragment_loan_tasks layout, a LinearLayout holding a borrower spinner, a tab bar, a
 * content frame and a current-user section. Both inflate paths end in bind, which resolves six
 * children in order and throws on the first one missing. The constructor then keeps the spinner,
 * user layout, new-task icon and tab layout as public fields alongside the root.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import io.pridevia.colonialinternacional.R;

/**
 * Class with view binding info.
 */
public final class LoanTasksBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner borrowerSpinner;

  @NonNull
  public final ConstraintLayout currentUserLayout;

  @NonNull
  public final ImageView ivNewTask;

  @NonNull
  public final TabLayout tabFolderOptions;

  private LoanTasksBinding(@NonNull LinearLayout rootView, @NonNull Spinner borrowerSpinner,
      @NonNull FrameLayout content, @NonNull ConstraintLayout currentUserLayout,
      @NonNull ImageView ivNewTask, @NonNull TextView pricingForTextView,
      @NonNull TabLayout tabFolderOptions) {
    this.rootView = rootView;
    this.borrowerSpinner = borrowerSpinner;
    this.currentUserLayout = currentUserLayout;
    this.ivNewTask = ivNewTask;
    this.tabFolderOptions = tabFolderOptions;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoanTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoanTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but attaching later keeps inflate returning the fragment root, which bind
    // must receive so that its cast and lookups target this layout.
    @NonNull View root = inflater.inflate(R.layout.fragment_loan_tasks, parent, false);
    // When attachToParent is true, a null parent fails with NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoanTasksBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "borrowerSpinner";
      Spinner borrowerSpinner = rootView.findViewById(R.id.borrowerSpinner);
      if (borrowerSpinner == null) {
        break missingId;
      }

      missingId = "content";
      // The id is taken from com.google.android.libraries.places.R rather than the app's R class;
      // a failure is still reported as content.
      FrameLayout content =
          rootView.findViewById(com.google.android.libraries.places.R.id.content);
      if (content == null) {
        break missingId;
      }

      missingId = "currentUserLayout";
      ConstraintLayout currentUserLayout = rootView.findViewById(R.id.currentUserLayout);
      if (currentUserLayout == null) {
        break missingId;
      }

      missingId = "ivNewTask";
      ImageView ivNewTask = rootView.findViewById(R.id.ivNewTask);
      if (ivNewTask == null) {
        break missingId;
      }

      missingId = "pricingForTextView";
      TextView pricingForTextView = rootView.findViewById(R.id.pricingForTextView);
      if (pricingForTextView == null) {
        break missingId;
      }

      missingId = "tabFolderOptions";
      TabLayout tabFolderOptions = rootView.findViewById(R.id.tabFolderOptions);
      if (tabFolderOptions == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. content and pricingForTextView are passed
      // in, but the constructor assigns no field for them.
      return new LoanTasksBinding((LinearLayout) rootView, borrowerSpinner, content,
          currentUserLayout, ivNewTask, pricingForTextView, tabFolderOptions);
    }
    // Example: a layout that has borrowerSpinner but no view with the content id produces 'Missing
    // required view with ID: content', and the later views are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
