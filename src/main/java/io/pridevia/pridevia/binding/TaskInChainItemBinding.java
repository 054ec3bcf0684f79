/*
 * Inflates or binds a single task row with a progress icon, a status text and a title text. bind
 * finds the three views in that order. It returns them with the root cast to RelativeLayout, or
 * throws NullPointerException naming the first ID that is absent.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class TaskInChainItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView progressImageView;

  @NonNull
  public final TextView taskStatusTextView;

  @NonNull
  public final TextView taskTitleTextView;

  private TaskInChainItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView progressImageView, @NonNull TextView taskStatusTextView,
      @NonNull TextView taskTitleTextView) {
    this.rootView = rootView;
    this.progressImageView = progressImageView;
    this.taskStatusTextView = taskStatusTextView;
    this.taskTitleTextView = taskTitleTextView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static TaskInChainItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskInChainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView call below, not by the inflater, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.task_in_chain_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskInChainItemBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    // Each break leaves missingId set to the view just searched for. For example, a missing
    // taskTitleTextView yields "Missing required view with ID: taskTitleTextView".
    missingId: {
      missingId = "progressImageView";
      // findViewById searches rootView and its descendants, so the lookup is confined to this
      // row's own tree.
      ImageView progressImageView = rootView.findViewById(R.id.progressImageView);
      if (progressImageView == null) {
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

      return new TaskInChainItemBinding((RelativeLayout) rootView, progressImageView,
          taskStatusTextView, taskTitleTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
