/*
 * Binds the view_loan_folder_task layout: a ConstraintLayout root with a foreground row and a
 * background row, edit and delete actions with swipe titles, a document count with its indicator,
 * and task icons and texts. Both inflate overloads pass the tree to bind. bind checks nineteen
 * child IDs in a fixed order and throws NullPointerException naming the first missing one. Only
 * the root is kept, so a successful binding proves the layout is complete but gives no field
 * access to its children.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import io.pridevia.colonialinternacional.R;

public final class LoanFolderTaskBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All nineteen children are passed in after bind confirms them, but none is stored; callers
   * reach children only by their own lookups on getRoot().
   */
  private LoanFolderTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionTask, @NonNull AppCompatTextView actionTitle,
      @NonNull RelativeLayout completeTask, @NonNull TextView countDocs,
      @NonNull ImageView countDocsIndicator, @NonNull RelativeLayout editTask,
      @NonNull Guideline guideline, @NonNull Guideline guideline7, @NonNull ImageView imgDelete,
      @NonNull ImageView imgEdit, @NonNull AppCompatImageView imgTask,
      @NonNull AppCompatButton openTask, @NonNull LinearLayout rowBG,
      @NonNull LinearLayout rowFG, @NonNull View separator, @NonNull TextView taskName,
      @NonNull ImageView taskType, @NonNull TextView txtTitleSwipe1,
      @NonNull TextView txtTitleSwipe2) {
    this.rootView = rootView;
  }

  /**
   * The only accessor; it returns the same view every time.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoanFolderTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoanFolderTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is done by addView below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_loan_folder_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoanFolderTaskBinding bind(@NonNull View rootView) {
    // Each required view records its name so the first missing one can be reported.
    int id;
    String missingName;
    missingId: {
      // The generic cast requires a ConstraintLayout here; another view type with this ID throws
      // ClassCastException rather than reaching the null check.
      id = R.id.actionTask;
      missingName = "actionTask";
      ConstraintLayout actionTask = rootView.findViewById(id);
      if (actionTask == null) {
        break missingId;
      }

      id = R.id.actionTitle;
      missingName = "actionTitle";
      AppCompatTextView actionTitle = rootView.findViewById(id);
      if (actionTitle == null) {
        break missingId;
      }

      // Snake-case IDs such as complete_task, edit_task, img_delete, img_edit and
      // txt_title_swipe_1 are reported in camelCase, so a failure reading completeTask refers to
      // R.id.complete_task.
      id = R.id.complete_task;
      missingName = "completeTask";
      RelativeLayout completeTask = rootView.findViewById(id);
      if (completeTask == null) {
        break missingId;
      }

      id = R.id.countDocs;
      missingName = "countDocs";
      TextView countDocs = rootView.findViewById(id);
      if (countDocs == null) {
        break missingId;
      }

      id = R.id.countDocsIndicator;
      missingName = "countDocsIndicator";
      ImageView countDocsIndicator = rootView.findViewById(id);
      if (countDocsIndicator == null) {
        break missingId;
      }

      id = R.id.edit_task;
      missingName = "editTask";
      RelativeLayout editTask = rootView.findViewById(id);
      if (editTask == null) {
        break missingId;
      }

      // Two Guideline objects are required, guideline and guideline7; removing either from the
      // layout makes every bind of this row fail.
      id = R.id.guideline;
      missingName = "guideline";
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline7;
      missingName = "guideline7";
      Guideline guideline7 = rootView.findViewById(id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.img_delete;
      missingName = "imgDelete";
      ImageView imgDelete = rootView.findViewById(id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_edit;
      missingName = "imgEdit";
      ImageView imgEdit = rootView.findViewById(id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.imgTask;
      missingName = "imgTask";
      AppCompatImageView imgTask = rootView.findViewById(id);
      if (imgTask == null) {
        break missingId;
      }

      id = R.id.openTask;
      missingName = "openTask";
      // Must be an AppCompatButton or a subclass, or the assignment throws ClassCastException.
      AppCompatButton openTask = rootView.findViewById(id);
      if (openTask == null) {
        break missingId;
      }

      // rowBG and rowFG are both LinearLayouts and are checked in that order, so if both are
      // missing the message names rowBG.
      id = R.id.rowBG;
      missingName = "rowBG";
      LinearLayout rowBG = rootView.findViewById(id);
      if (rowBG == null) {
        break missingId;
      }

      id = R.id.rowFG;
      missingName = "rowFG";
      LinearLayout rowFG = rootView.findViewById(id);
      if (rowFG == null) {
        break missingId;
      }

      id = R.id.separator;
      missingName = "separator";
      // Plain View, so any widget class with ID separator satisfies the check.
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.taskName;
      missingName = "taskName";
      TextView taskName = rootView.findViewById(id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.taskType;
      missingName = "taskType";
      ImageView taskType = rootView.findViewById(id);
      if (taskType == null) {
        break missingId;
      }

      id = R.id.txt_title_swipe_1;
      missingName = "txtTitleSwipe1";
      TextView txtTitleSwipe1 = rootView.findViewById(id);
      if (txtTitleSwipe1 == null) {
        break missingId;
      }

      id = R.id.txt_title_swipe_2;
      missingName = "txtTitleSwipe2";
      TextView txtTitleSwipe2 = rootView.findViewById(id);
      if (txtTitleSwipe2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout, after all
      // nineteen lookups have already succeeded.
      return new LoanFolderTaskBinding((ConstraintLayout) rootView, actionTask, actionTitle,
          completeTask, countDocs, countDocsIndicator, editTask, guideline, guideline7, imgDelete,
          imgEdit, imgTask, openTask, rowBG, rowFG, separator, taskName, taskType, txtTitleSwipe1,
          txtTitleSwipe2);
    }
    // For example, if taskType and txtTitleSwipe2 are both absent, the checks stop at taskType,
    // the seventeenth, and the message reads "Missing required view with ID: taskType".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
