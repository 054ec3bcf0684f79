/*
 * Wraps the new-task summary screen and exposes its task name, type, document count, milestone,
 * due date and co-borrower widgets as typed fields. The inflate overloads parse
 * R.layout.activity_new_task_summary (the class and layout names differ) and call bind. bind
 * checks twenty-two child IDs in order and throws on the first absent one. One of them,
 * buttonLinearLayout, is wrapped by BottomButtonBinding.bind, and that nested binding is what this
 * class stores instead of a plain view.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.NeonInlineField;
import io.pridevia.pridevia.presentation.views.SteppedSlider;

public final class NewTaskSummaryBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addDueDateTextView;

  /**
   * Holds the BottomButtonBinding built from the buttonLinearLayout view, not the view itself.
   */
  @NonNull
  public final BottomButtonBinding buttonLinearLayout;

  @NonNull
  public final RecyclerView coBorrowersRecyclerView;

  @NonNull
  public final SteppedSlider documentCountSteppedSlider;

  @NonNull
  public final TextView dueDateTextView;

  @NonNull
  public final TextView editNumberOfDocsTextView;

  @NonNull
  public final Spinner milestoneSpinner;

  @NonNull
  public final TextView milestoneTextView;

  @NonNull
  public final View taskNameDivider;

  @NonNull
  public final NeonInlineField taskNameInputField;

  @NonNull
  public final TextView taskNameTextView;

  @NonNull
  public final TextView taskNumberOfDocsTextView;

  @NonNull
  public final FrameLayout taskTypeLayout;

  /**
   * Receives twenty-two views plus the root but keeps thirteen. The title text views, the
   * co-borrower separator and label, contentScrollView and pageTitleTextView are required by bind
   * yet not stored.
   */
  private NewTaskSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addDueDateTextView, @NonNull BottomButtonBinding buttonLinearLayout,
      @NonNull View coBorrowerSeparator, @NonNull TextView coBorrowerTextView,
      @NonNull RecyclerView coBorrowersRecyclerView, @NonNull ScrollView contentScrollView,
      @NonNull SteppedSlider documentCountSteppedSlider, @NonNull TextView dueDateTextView,
      @NonNull TextView dueDateTitleTextView, @NonNull TextView editNumberOfDocsTextView,
      @NonNull Spinner milestoneSpinner, @NonNull TextView milestoneTextView,
      @NonNull TextView pageTitleTextView, @NonNull View taskNameDivider,
      @NonNull NeonInlineField taskNameInputField, @NonNull TextView taskNameTextView,
      @NonNull TextView taskNameTitleTextView, @NonNull TextView taskNumberOfDocsTextView,
      @NonNull TextView taskNumberOfDocsTitleTextView, @NonNull TextView taskSectionTitleTextView,
      @NonNull FrameLayout taskTypeLayout, @NonNull TextView taskTypeTitleTextView) {
    this.rootView = rootView;
    this.addDueDateTextView = addDueDateTextView;
    // The parameter is already a BottomButtonBinding, because bind converts the raw view before
    // calling this constructor.
    this.buttonLinearLayout = buttonLinearLayout;
    this.coBorrowersRecyclerView = coBorrowersRecyclerView;
    this.documentCountSteppedSlider = documentCountSteppedSlider;
    this.dueDateTextView = dueDateTextView;
    this.editNumberOfDocsTextView = editNumberOfDocsTextView;
    this.milestoneSpinner = milestoneSpinner;
    this.milestoneTextView = milestoneTextView;
    this.taskNameDivider = taskNameDivider;
    this.taskNameInputField = taskNameInputField;
    this.taskNameTextView = taskNameTextView;
    this.taskNumberOfDocsTextView = taskNumberOfDocsTextView;
    this.taskTypeLayout = taskTypeLayout;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static NewTaskSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewTaskSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root, not parent. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_task_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTaskSummaryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its name set for the error below.
    int id;
    String missingId;
    missingId: {
      // Lookups stop at the first failure: if both milestoneSpinner and taskTypeLayout were
      // absent, only milestoneSpinner would be reported.
      id = R.id.addDueDateTextView;
      missingId = "addDueDateTextView";
      TextView addDueDateTextView = rootView.findViewById(id);
      if (addDueDateTextView == null) {
        break missingId;
      }

      id = R.id.buttonLinearLayout;
      missingId = "buttonLinearLayout";
      // Found as a plain View first, so a missing buttonLinearLayout is reported with this block's
      // message like any other ID.
      View buttonLinearLayout = rootView.findViewById(id);
      if (buttonLinearLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so this view is bound even when a later ID turns out to
      // be missing. Anything thrown inside BottomButtonBinding.bind propagates straight out of
      // this method and bypasses the missingId message.
      BottomButtonBinding binding_buttonLinearLayout = BottomButtonBinding.bind(buttonLinearLayout);

      id = R.id.coBorrowerSeparator;
      missingId = "coBorrowerSeparator";
      View coBorrowerSeparator = rootView.findViewById(id);
      if (coBorrowerSeparator == null) {
        break missingId;
      }

      id = R.id.coBorrowerTextView;
      missingId = "coBorrowerTextView";
      TextView coBorrowerTextView = rootView.findViewById(id);
      if (coBorrowerTextView == null) {
        break missingId;
      }

      id = R.id.coBorrowersRecyclerView;
      missingId = "coBorrowersRecyclerView";
      RecyclerView coBorrowersRecyclerView = rootView.findViewById(id);
      if (coBorrowersRecyclerView == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      missingId = "contentScrollView";
      ScrollView contentScrollView = rootView.findViewById(id);
      if (contentScrollView == null) {
        break missingId;
      }

      // SteppedSlider here and NeonInlineField below are project view classes. The layout must
      // declare those types for these typed lookups to assign without a ClassCastException.
      id = R.id.documentCountSteppedSlider;
      missingId = "documentCountSteppedSlider";
      SteppedSlider documentCountSteppedSlider = rootView.findViewById(id);
      if (documentCountSteppedSlider == null) {
        break missingId;
      }

      id = R.id.dueDateTextView;
      missingId = "dueDateTextView";
      TextView dueDateTextView = rootView.findViewById(id);
      if (dueDateTextView == null) {
        break missingId;
      }

      id = R.id.dueDateTitleTextView;
      missingId = "dueDateTitleTextView";
      TextView dueDateTitleTextView = rootView.findViewById(id);
      if (dueDateTitleTextView == null) {
        break missingId;
      }

      id = R.id.editNumberOfDocsTextView;
      missingId = "editNumberOfDocsTextView";
      TextView editNumberOfDocsTextView = rootView.findViewById(id);
      if (editNumberOfDocsTextView == null) {
        break missingId;
      }

      id = R.id.milestoneSpinner;
      missingId = "milestoneSpinner";
      Spinner milestoneSpinner = rootView.findViewById(id);
      if (milestoneSpinner == null) {
        break missingId;
      }

      id = R.id.milestoneTextView;
      missingId = "milestoneTextView";
      TextView milestoneTextView = rootView.findViewById(id);
      if (milestoneTextView == null) {
        break missingId;
      }

      id = R.id.pageTitleTextView;
      missingId = "pageTitleTextView";
      TextView pageTitleTextView = rootView.findViewById(id);
      if (pageTitleTextView == null) {
        break missingId;
      }

      id = R.id.taskNameDivider;
      missingId = "taskNameDivider";
      View taskNameDivider = rootView.findViewById(id);
      if (taskNameDivider == null) {
        break missingId;
      }

      id = R.id.taskNameInputField;
      missingId = "taskNameInputField";
      NeonInlineField taskNameInputField = rootView.findViewById(id);
      if (taskNameInputField == null) {
        break missingId;
      }

      id = R.id.taskNameTextView;
      missingId = "taskNameTextView";
      TextView taskNameTextView = rootView.findViewById(id);
      if (taskNameTextView == null) {
        break missingId;
      }

      id = R.id.taskNameTitleTextView;
      missingId = "taskNameTitleTextView";
      TextView taskNameTitleTextView = rootView.findViewById(id);
      if (taskNameTitleTextView == null) {
        break missingId;
      }

      id = R.id.taskNumberOfDocsTextView;
      missingId = "taskNumberOfDocsTextView";
      TextView taskNumberOfDocsTextView = rootView.findViewById(id);
      if (taskNumberOfDocsTextView == null) {
        break missingId;
      }

      id = R.id.taskNumberOfDocsTitleTextView;
      missingId = "taskNumberOfDocsTitleTextView";
      TextView taskNumberOfDocsTitleTextView = rootView.findViewById(id);
      if (taskNumberOfDocsTitleTextView == null) {
        break missingId;
      }

      id = R.id.taskSectionTitleTextView;
      missingId = "taskSectionTitleTextView";
      TextView taskSectionTitleTextView = rootView.findViewById(id);
      if (taskSectionTitleTextView == null) {
        break missingId;
      }

      id = R.id.taskTypeLayout;
      missingId = "taskTypeLayout";
      FrameLayout taskTypeLayout = rootView.findViewById(id);
      if (taskTypeLayout == null) {
        break missingId;
      }

      id = R.id.taskTypeTitleTextView;
      missingId = "taskTypeTitleTextView";
      TextView taskTypeTitleTextView = rootView.findViewById(id);
      if (taskTypeTitleTextView == null) {
        break missingId;
      }

      // Passes binding_buttonLinearLayout, the wrapper, in the buttonLinearLayout slot. The
      // RelativeLayout cast fails with ClassCastException if the root has another type.
      return new NewTaskSummaryBinding((RelativeLayout) rootView, addDueDateTextView,
          binding_buttonLinearLayout, coBorrowerSeparator, coBorrowerTextView,
          coBorrowersRecyclerView, contentScrollView, documentCountSteppedSlider, dueDateTextView,
          dueDateTitleTextView, editNumberOfDocsTextView, milestoneSpinner, milestoneTextView,
          pageTitleTextView, taskNameDivider, taskNameInputField, taskNameTextView,
          taskNameTitleTextView, taskNumberOfDocsTextView, taskNumberOfDocsTitleTextView,
          taskSectionTitleTextView, taskTypeLayout, taskTypeTitleTextView);
    }
    // missingId holds the last name assigned before the break, for example "Missing required view
    // with ID: addDueDateTextView" when the first lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
