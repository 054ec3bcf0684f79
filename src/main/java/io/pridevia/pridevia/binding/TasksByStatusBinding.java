/*
 * Binds the tasks-by-status fragment layout. It exposes ten of its views: open, review and closed
 * task TextViews, their three document-indicator texts, a no-tasks card with its title, and two
 * RecyclerViews. inflate builds the tree from R.layout.fragment_tasks_by_status and passes it to
 * bind. bind checks eighteen IDs in a fixed order and fails on the first missing one. All exposed
 * references are final and set once by the private constructor.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class TasksByStatusBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's outermost element must be one or bind
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * These field names copy their resource IDs exactly, including the leading capital D and the
   * mixed casing of Opentext and reviewText, so code that uses them must match each spelling
   * character for character.
   */
  @NonNull
  public final TextView DocsIndicatorCloseText;

  @NonNull
  public final TextView DocsIndicatorOpentext;

  @NonNull
  public final TextView DocsIndicatorreviewText;

  @NonNull
  public final TextView closedTasks;

  /**
   * Exposed as a CardView, so its ID in the layout must belong to a CardView or a subclass;
   * findViewById's generic return would otherwise throw ClassCastException at this assignment in
   * bind.
   */
  @NonNull
  public final CardView noTasks;

  @NonNull
  public final TextView openTasks;

  @NonNull
  public final TextView reviewTasks;

  @NonNull
  public final RecyclerView rvLoanOfficers;

  @NonNull
  public final RecyclerView rvMilestones;

  @NonNull
  public final TextView tvNoTaskTitle;

  /**
   * Receives all eighteen views bind found, in bind's order, but stores only the root and the ten
   * exposed as public fields.
   */
  private TasksByStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView DocsIndicatorCloseText, @NonNull TextView DocsIndicatorOpentext,
      @NonNull TextView DocsIndicatorreviewText, @NonNull ConstraintLayout clTasks,
      @NonNull TextView closedTasks, @NonNull ImageView countDocsIndicatorClose,
      @NonNull ImageView countDocsIndicatorOpen, @NonNull ImageView countDocsIndicatorReview,
      @NonNull Guideline guideline10, @NonNull Guideline guideline9, @NonNull CardView noTasks,
      @NonNull TextView openTasks, @NonNull TextView reviewTasks,
      @NonNull RecyclerView rvLoanOfficers, @NonNull RecyclerView rvMilestones,
      @NonNull LinearLayout switchTask, @NonNull TextView tvNoTaskDescr,
      @NonNull TextView tvNoTaskTitle) {
    this.rootView = rootView;
    this.DocsIndicatorCloseText = DocsIndicatorCloseText;
    this.DocsIndicatorOpentext = DocsIndicatorOpentext;
    this.DocsIndicatorreviewText = DocsIndicatorreviewText;
    this.closedTasks = closedTasks;
    this.noTasks = noTasks;
    this.openTasks = openTasks;
    this.reviewTasks = reviewTasks;
    this.rvLoanOfficers = rvLoanOfficers;
    this.rvMilestones = rvMilestones;
    this.tvNoTaskTitle = tvNoTaskTitle;
  }

  /**
   * Returns the object bind received, typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TasksByStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the inflated tree is attached
   * with parent.addView.
   */
  @NonNull
  public static TasksByStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tasks_by_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only if every one of the eighteen IDs resolves inside rootView; otherwise it throws
   * NullPointerException naming the first absent view.
   */
  @NonNull
  public static TasksByStatusBinding bind(@NonNull View rootView) {
    // missingId is set to each view's name right before its lookup, so breaking out of the labeled
    // block carries the failed name to the throw at the end.
    String missingId;
    missingId: {
      // The three document-indicator texts are checked first, so a layout missing one of them
      // fails before any task counter or list is looked up.
      missingId = "DocsIndicatorCloseText";
      TextView DocsIndicatorCloseText = rootView.findViewById(R.id.DocsIndicatorCloseText);
      if (DocsIndicatorCloseText == null) {
        break missingId;
      }

      missingId = "DocsIndicatorOpentext";
      TextView DocsIndicatorOpentext = rootView.findViewById(R.id.DocsIndicatorOpentext);
      if (DocsIndicatorOpentext == null) {
        break missingId;
      }

      missingId = "DocsIndicatorreviewText";
      TextView DocsIndicatorreviewText = rootView.findViewById(R.id.DocsIndicatorreviewText);
      if (DocsIndicatorreviewText == null) {
        break missingId;
      }

      missingId = "clTasks";
      ConstraintLayout clTasks = rootView.findViewById(R.id.clTasks);
      if (clTasks == null) {
        break missingId;
      }

      missingId = "closedTasks";
      TextView closedTasks = rootView.findViewById(R.id.closedTasks);
      if (closedTasks == null) {
        break missingId;
      }

      missingId = "countDocsIndicatorClose";
      ImageView countDocsIndicatorClose = rootView.findViewById(R.id.countDocsIndicatorClose);
      if (countDocsIndicatorClose == null) {
        break missingId;
      }

      missingId = "countDocsIndicatorOpen";
      ImageView countDocsIndicatorOpen = rootView.findViewById(R.id.countDocsIndicatorOpen);
      if (countDocsIndicatorOpen == null) {
        break missingId;
      }

      missingId = "countDocsIndicatorReview";
      ImageView countDocsIndicatorReview = rootView.findViewById(R.id.countDocsIndicatorReview);
      if (countDocsIndicatorReview == null) {
        break missingId;
      }

      // Guidelines are required like any other view: removing guideline9 or guideline10 from the
      // layout makes bind throw, even though no field exposes them.
      missingId = "guideline10";
      Guideline guideline10 = rootView.findViewById(R.id.guideline10);
      if (guideline10 == null) {
        break missingId;
      }

      missingId = "guideline9";
      Guideline guideline9 = rootView.findViewById(R.id.guideline9);
      if (guideline9 == null) {
        break missingId;
      }

      missingId = "noTasks";
      CardView noTasks = rootView.findViewById(R.id.noTasks);
      if (noTasks == null) {
        break missingId;
      }

      missingId = "openTasks";
      TextView openTasks = rootView.findViewById(R.id.openTasks);
      if (openTasks == null) {
        break missingId;
      }

      missingId = "reviewTasks";
      TextView reviewTasks = rootView.findViewById(R.id.reviewTasks);
      if (reviewTasks == null) {
        break missingId;
      }

      // Both RecyclerViews must be present. If rvLoanOfficers is missing, the error names it, and
      // rvMilestones and the later views are never searched.
      missingId = "rvLoanOfficers";
      RecyclerView rvLoanOfficers = rootView.findViewById(R.id.rvLoanOfficers);
      if (rvLoanOfficers == null) {
        break missingId;
      }

      missingId = "rvMilestones";
      RecyclerView rvMilestones = rootView.findViewById(R.id.rvMilestones);
      if (rvMilestones == null) {
        break missingId;
      }

      missingId = "switchTask";
      LinearLayout switchTask = rootView.findViewById(R.id.switchTask);
      if (switchTask == null) {
        break missingId;
      }

      missingId = "tvNoTaskDescr";
      TextView tvNoTaskDescr = rootView.findViewById(R.id.tvNoTaskDescr);
      if (tvNoTaskDescr == null) {
        break missingId;
      }

      missingId = "tvNoTaskTitle";
      TextView tvNoTaskTitle = rootView.findViewById(R.id.tvNoTaskTitle);
      if (tvNoTaskTitle == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new TasksByStatusBinding((LinearLayout) rootView, DocsIndicatorCloseText, DocsIndicatorOpentext,
          DocsIndicatorreviewText, clTasks, closedTasks, countDocsIndicatorClose,
          countDocsIndicatorOpen, countDocsIndicatorReview, guideline10, guideline9, noTasks,
          openTasks, reviewTasks, rvLoanOfficers, rvMilestones, switchTask, tvNoTaskDescr,
          tvNoTaskTitle);
    }
    // Reached only via a break, so missingId names the view whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
