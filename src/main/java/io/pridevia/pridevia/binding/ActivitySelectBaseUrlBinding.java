/*
 * Inflates or binds the base-URL selection layout and exposes an add button, a container layout
 * and a send-logs text view. bind finds the three children in that order. It either returns them
 * with the root cast to RelativeLayout or throws NullPointerException naming the first one that is
 * absent.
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

public final class ActivitySelectBaseUrlBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView sendLogsTextView;

  private ActivitySelectBaseUrlBinding(@NonNull RelativeLayout rootView, @NonNull Button addButton,
      @NonNull LinearLayout container, @NonNull TextView sendLogsTextView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.container = container;
    this.sendLogsTextView = sendLogsTextView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBaseUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBaseUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_base_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBaseUrlBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    missingId: {
      // The reported name is the layout ID activitySelectBaseUrlAddButton, not the field name
      // addButton. Search the layout for that ID when this error appears.
      missingId = "activitySelectBaseUrlAddButton";
      Button addButton = rootView.findViewById(R.id.activitySelectBaseUrlAddButton);
      if (addButton == null) {
        break missingId;
      }

      missingId = "container";
      // container is held as a plain LinearLayout. The binding only finds it and adds no children
      // to it.
      LinearLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      missingId = "sendLogsTextView";
      TextView sendLogsTextView = rootView.findViewById(R.id.sendLogsTextView);
      if (sendLogsTextView == null) {
        break missingId;
      }

      // This line is reached only when all three lookups have succeeded.
      return new ActivitySelectBaseUrlBinding((RelativeLayout) rootView, addButton, container,
          sendLogsTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
