/*
 * Binds the activity_milestones layout, whose RelativeLayout root holds a custom MilestonesLayout,
 * a description text, a header, a separator and a bottom action button. inflate builds the layout
 * and calls bind. bind finds six views in a fixed order, throws on the first absent one, and
 * passes all six with the root to the constructor, which keeps the button, MilestonesLayout and
 * description as public fields.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.MilestonesLayout;

/**
 * Class with view binding info.
 */
public final class MilestonesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionBottomButton;

  @NonNull
  public final MilestonesLayout milestoneslayout;

  @NonNull
  public final TextView textViewDescription;

  private MilestonesBinding(@NonNull RelativeLayout rootView,
      @NonNull Button actionBottomButton, @NonNull RelativeLayout activityEditTask,
      @NonNull TextView activityHeaderTextView, @NonNull MilestonesLayout milestoneslayout,
      @NonNull View separatorView, @NonNull TextView textViewDescription) {
    this.rootView = rootView;
    this.actionBottomButton = actionBottomButton;
    this.milestoneslayout = milestoneslayout;
    this.textViewDescription = textViewDescription;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MilestonesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MilestonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so that inflate returns this layout's root, not the parent,
    // for bind to cast.
    @NonNull View root = inflater.inflate(R.layout.activity_milestones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MilestonesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "actionBottomButton";
      Button actionBottomButton = rootView.findViewById(R.id.actionBottomButton);
      if (actionBottomButton == null) {
        break missingId;
      }

      missingId = "activityEditTask";
      // The resource id activity_edit_task is reported as activityEditTask. Since findViewById
      // also matches the view it is called on, this lookup succeeds if the root itself carries the
      // id.
      RelativeLayout activityEditTask = rootView.findViewById(R.id.activity_edit_task);
      if (activityEditTask == null) {
        break missingId;
      }

      missingId = "activityHeaderTextView";
      TextView activityHeaderTextView = rootView.findViewById(R.id.activityHeaderTextView);
      if (activityHeaderTextView == null) {
        break missingId;
      }

      missingId = "milestoneslayout";
      // The lookup is assigned to the custom MilestonesLayout type, so a view with this id of any
      // other class throws ClassCastException rather than being reported as missing.
      MilestonesLayout milestoneslayout = rootView.findViewById(R.id.milestoneslayout);
      if (milestoneslayout == null) {
        break missingId;
      }

      missingId = "separatorView";
      View separatorView = rootView.findViewById(R.id.separatorView);
      if (separatorView == null) {
        break missingId;
      }

      missingId = "textViewDescription";
      TextView textViewDescription = rootView.findViewById(R.id.textViewDescription);
      if (textViewDescription == null) {
        break missingId;
      }

      return new MilestonesBinding((RelativeLayout) rootView, actionBottomButton, activityEditTask,
          activityHeaderTextView, milestoneslayout, separatorView, textViewDescription);
    }
    // For example, a layout with the button but no activity_edit_task view throws with a message
    // ending in activityEditTask.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
