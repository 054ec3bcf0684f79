/*
 * Inflates or binds one task-group row layout. The row has a milestone title, progress, info and
 * drop-down icons, and top and bottom connector views. bind finds the six children in alphabetical
 * ID order and throws NullPointerException naming the first one missing. Otherwise it casts the
 * root to RelativeLayout and keeps all six children as public fields.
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

public final class TaskGroupItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The connectors are plain View references, so any view class with these IDs satisfies bind.
   */
  @NonNull
  public final View bottomConnector;

  @NonNull
  public final ImageView dropDownImageView;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final TextView milestoneTitleTextView;

  @NonNull
  public final ImageView progressImageView;

  @NonNull
  public final View topConnector;

  private TaskGroupItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomConnector,
      @NonNull ImageView dropDownImageView, @NonNull ImageView infoImageView,
      @NonNull TextView milestoneTitleTextView, @NonNull ImageView progressImageView,
      @NonNull View topConnector) {
    this.rootView = rootView;
    this.bottomConnector = bottomConnector;
    this.dropDownImageView = dropDownImageView;
    this.infoImageView = infoImageView;
    this.milestoneTitleTextView = milestoneTitleTextView;
    this.progressImageView = progressImageView;
    this.topConnector = topConnector;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static TaskGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent, nothing is attached, and the root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the row is added with addView
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.task_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskGroupItemBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    // Lookups run from bottomConnector to topConnector. For example, a row layout missing both
    // infoImageView and topConnector fails with "Missing required view with ID: infoImageView".
    missingId: {
      missingId = "bottomConnector";
      View bottomConnector = rootView.findViewById(R.id.bottomConnector);
      if (bottomConnector == null) {
        break missingId;
      }

      missingId = "dropDownImageView";
      ImageView dropDownImageView = rootView.findViewById(R.id.dropDownImageView);
      if (dropDownImageView == null) {
        break missingId;
      }

      missingId = "infoImageView";
      ImageView infoImageView = rootView.findViewById(R.id.infoImageView);
      if (infoImageView == null) {
        break missingId;
      }

      missingId = "milestoneTitleTextView";
      TextView milestoneTitleTextView = rootView.findViewById(R.id.milestoneTitleTextView);
      if (milestoneTitleTextView == null) {
        break missingId;
      }

      missingId = "progressImageView";
      // The task-in-chain row uses the same ID name, progressImageView. Each binding searches only
      // under its own root, so the two do not interfere.
      ImageView progressImageView = rootView.findViewById(R.id.progressImageView);
      if (progressImageView == null) {
        break missingId;
      }

      missingId = "topConnector";
      View topConnector = rootView.findViewById(R.id.topConnector);
      if (topConnector == null) {
        break missingId;
      }

      // Every view that was found is stored, so the binding exposes the full set that bind checks.
      return new TaskGroupItemBinding((RelativeLayout) rootView, bottomConnector, dropDownImageView,
          infoImageView, milestoneTitleTextView, progressImageView, topConnector);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
