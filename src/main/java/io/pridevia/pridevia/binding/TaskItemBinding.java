/*
 * Binds the task_item row, whose root is a SwipeLayout from the swipe library. inflate builds the
 * row detached, adds it to a parent when asked, and passes it to bind. bind looks up sixteen
 * children in a fixed order inside a labeled block and fails on the first missing one with a
 * NullPointerException that names it. On success the binding keeps the root and the public
 * children as final fields, so code working with a row reads them without further lookups.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import io.pridevia.colonialinternacional.R;

public final class TaskItemBinding {
  /**
   * The view passed to bind, cast to SwipeLayout; getRoot returns it.
   */
  private final SwipeLayout root;

  public final LinearLayout approveLayout;

  public final RelativeLayout contentView;

  public final LinearLayout editLayout;

  public final View fullDividerView;

  /**
   * Found by ID lookup like the other children, independently of root.
   */
  public final SwipeLayout swipeLayout;

  public final TextView taskActionTextView;

  public final TextView taskDescriptionTextView;

  public final ImageView taskStatusImageView;

  public final TextView taskStatusTextView;

  public final TextView taskTitleTextView;

  public final LinearLayout undoLayout;

  /**
   * Only bind calls this, after each of the sixteen lookups returned non-null, so every assigned
   * field is non-null.
   */
  private TaskItemBinding(SwipeLayout root, ImageView approveImageView,
      LinearLayout approveLayout, TextView approveTextView, LinearLayout bottomWrapper,
      RelativeLayout contentView, LinearLayout editLayout, View fullDividerView,
      View shortDividerView, LinearLayout statusLayout, SwipeLayout swipeLayout,
      TextView taskActionTextView, TextView taskDescriptionTextView, ImageView taskStatusImageView,
      TextView taskStatusTextView, TextView taskTitleTextView, LinearLayout undoLayout) {
    this.root = root;
    this.approveLayout = approveLayout;
    this.contentView = contentView;
    this.editLayout = editLayout;
    this.fullDividerView = fullDividerView;
    this.swipeLayout = swipeLayout;
    this.taskActionTextView = taskActionTextView;
    this.taskDescriptionTextView = taskDescriptionTextView;
    this.taskStatusImageView = taskStatusImageView;
    this.taskStatusTextView = taskStatusTextView;
    this.taskTitleTextView = taskTitleTextView;
    this.undoLayout = undoLayout;
  }

  public SwipeLayout getRoot() {
    return root;
  }

  public static TaskItemBinding inflate(LayoutInflater inflater) {
    // With no parent the row comes back detached, and its root layout attributes have no parent to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  public static TaskItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the row root itself, which bind needs; a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TaskItemBinding bind(View rootView) {
    // Each lookup records the ID name first so a missing view can be reported by name.
    String missingId;
    // break missingId leaves this block and lands on the throw below, while the return inside the
    // block exits the method, so the throw runs only after a failed lookup.
    missingId: {
      // Trace: if approveImageView is found but approveLayout is not, missingId has just become
      // "approveLayout" and the break yields "Missing required view with ID: approveLayout".
      missingId = "approveImageView";
      ImageView approveImageView = rootView.findViewById(R.id.approveImageView);
      if (approveImageView == null) {
        break missingId;
      }

      missingId = "approveLayout";
      LinearLayout approveLayout = rootView.findViewById(R.id.approveLayout);
      if (approveLayout == null) {
        break missingId;
      }

      missingId = "approveTextView";
      TextView approveTextView = rootView.findViewById(R.id.approveTextView);
      if (approveTextView == null) {
        break missingId;
      }

      missingId = "bottomWrapper";
      LinearLayout bottomWrapper = rootView.findViewById(R.id.bottomWrapper);
      if (bottomWrapper == null) {
        break missingId;
      }

      missingId = "contentView";
      RelativeLayout contentView = rootView.findViewById(R.id.contentView);
      if (contentView == null) {
        break missingId;
      }

      missingId = "editLayout";
      LinearLayout editLayout = rootView.findViewById(R.id.editLayout);
      if (editLayout == null) {
        break missingId;
      }

      missingId = "fullDividerView";
      View fullDividerView = rootView.findViewById(R.id.fullDividerView);
      if (fullDividerView == null) {
        break missingId;
      }

      missingId = "shortDividerView";
      View shortDividerView = rootView.findViewById(R.id.shortDividerView);
      if (shortDividerView == null) {
        break missingId;
      }

      missingId = "statusLayout";
      LinearLayout statusLayout = rootView.findViewById(R.id.statusLayout);
      if (statusLayout == null) {
        break missingId;
      }

      missingId = "swipeLayout";
      // The generic lookup result is cast to SwipeLayout at this assignment, so a view of another
      // type under this ID throws ClassCastException.
      SwipeLayout swipeLayout = rootView.findViewById(R.id.swipeLayout);
      if (swipeLayout == null) {
        break missingId;
      }

      missingId = "taskActionTextView";
      TextView taskActionTextView = rootView.findViewById(R.id.taskActionTextView);
      if (taskActionTextView == null) {
        break missingId;
      }

      missingId = "taskDescriptionTextView";
      TextView taskDescriptionTextView = rootView.findViewById(R.id.taskDescriptionTextView);
      if (taskDescriptionTextView == null) {
        break missingId;
      }

      missingId = "taskStatusImageView";
      ImageView taskStatusImageView = rootView.findViewById(R.id.taskStatusImageView);
      if (taskStatusImageView == null) {
        break missingId;
      }

      missingId = "taskStatusTextView";
      TextView taskStatusTextView = rootView.findViewById(R.id.taskStatusTextView);
      if (taskStatusTextView == null) {
        break missingId;
      }

      missingId = "taskTitleTextView";
      TextView taskTitleTextView = rootView.findViewById(R.id.taskTitleTextView);
      if (taskTitleTextView == null) {
        break missingId;
      }

      missingId = "undoLayout";
      LinearLayout undoLayout = rootView.findViewById(R.id.undoLayout);
      if (undoLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a SwipeLayout, and only after all sixteen
      // lookups have passed.
      return new TaskItemBinding((SwipeLayout) rootView, approveImageView, approveLayout,
          approveTextView, bottomWrapper, contentView, editLayout, fullDividerView,
          shortDividerView, statusLayout, swipeLayout, taskActionTextView, taskDescriptionTextView,
          taskStatusImageView, taskStatusTextView, taskTitleTextView, undoLayout);
    }
    // missingId names the view whose lookup failed, because each assignment comes just before its
    // findViewById call and is followed by the break when the result is null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
