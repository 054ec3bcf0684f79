/*
 * Connects the activity_edit_task layout to typed view references. inflate builds the view tree
 * and hands its root to bind. bind looks up six child IDs in a fixed order and either returns a
 * binding or throws, naming the first absent ID. Callers keep the returned object and reach the
 * delete button, name field and publish button through final fields set once in the constructor.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.NeonInlineField;

public final class ActivityEditTaskBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button deleteTaskButton;

  /**
   * Found under the ID nameNeonField, not an ID matching this field's name.
   */
  @NonNull
  public final NeonInlineField nameField;

  @NonNull
  public final Button publishTaskButton;

  private ActivityEditTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityEditTaskLayout, @NonNull LinearLayout buttonLinearLayout,
      @NonNull Button deleteTaskButton, @NonNull NeonInlineField nameField,
      @NonNull Button publishTaskButton, @NonNull TextView taskNameTitle) {
    this.rootView = rootView;
    this.deleteTaskButton = deleteTaskButton;
    this.nameField = nameField;
    this.publishTaskButton = publishTaskButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the root is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but always declining to attach lets the inflater build layout params suited
    // to parent. Attaching is done by hand below, so bind always receives the layout's own root.
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditTaskBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first missing one by name.
    String missingId;
    // Each step stores the ID it is about to check before the lookup, so a break carries that name
    // to the throw. For example, if deleteTaskButton is absent, the error reads "Missing required
    // view with ID: deleteTaskButton" and the three later lookups never run.
    missing: {
      missingId = "activityEditTask";
      RelativeLayout activityEditTaskLayout = rootView.findViewById(R.id.activity_edit_task);
      if (activityEditTaskLayout == null) {
        break missing;
      }

      missingId = "buttonLinearLayout";
      LinearLayout buttonLinearLayout = rootView.findViewById(R.id.buttonLinearLayout);
      if (buttonLinearLayout == null) {
        break missing;
      }

      missingId = "deleteTaskButton";
      Button deleteTaskButton = rootView.findViewById(R.id.deleteTaskButton);
      if (deleteTaskButton == null) {
        break missing;
      }

      missingId = "nameNeonField";
      NeonInlineField nameField = rootView.findViewById(R.id.nameNeonField);
      if (nameField == null) {
        break missing;
      }

      missingId = "publishTaskButton";
      Button publishTaskButton = rootView.findViewById(R.id.publishTaskButton);
      if (publishTaskButton == null) {
        break missing;
      }

      missingId = "taskNameTitle";
      TextView taskNameTitle = rootView.findViewById(R.id.taskNameTitle);
      if (taskNameTitle == null) {
        break missing;
      }

      // Reached only when every lookup succeeded. The given root must itself be a RelativeLayout,
      // or this cast raises a ClassCastException instead of the missing-view error.
      return new ActivityEditTaskBinding((RelativeLayout) rootView, activityEditTaskLayout,
          buttonLinearLayout, deleteTaskButton, nameField, publishTaskButton, taskNameTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
