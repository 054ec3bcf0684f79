/*
 * Wraps the new-task-type screen layout and exposes the document and smart-form TaskTypeLayout
 * entries as typed fields. The inflate overloads parse R.layout.activity_new_task_type and pass
 * the root to bind. bind checks five child views by ID in order and throws on the first missing
 * one. It builds the instance only when all five are found and the root is a RelativeLayout.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.TaskTypeLayout;

public final class ActivityNewTaskTypeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TaskTypeLayout documentTaskLayout;

  @NonNull
  public final TaskTypeLayout smartFormTaskLayout;

  /**
   * contentScrollView, pageTitleTextView and signatureTaskLayout must exist for bind to succeed,
   * but only documentTaskLayout and smartFormTaskLayout are kept as fields.
   */
  private ActivityNewTaskTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView contentScrollView, @NonNull TaskTypeLayout documentTaskLayout,
      @NonNull TextView pageTitleTextView, @NonNull TaskTypeLayout signatureTaskLayout,
      @NonNull TaskTypeLayout smartFormTaskLayout) {
    this.rootView = rootView;
    this.documentTaskLayout = documentTaskLayout;
    this.smartFormTaskLayout = smartFormTaskLayout;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityNewTaskTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewTaskTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root, not parent. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_new_task_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewTaskTypeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its name set for the error below.
    int id;
    String missingId;
    missingId: {
      // If both pageTitleTextView and signatureTaskLayout are absent, the error names
      // pageTitleTextView, because it is looked up first and the block is left at that point.
      id = R.id.contentScrollView;
      missingId = "contentScrollView";
      ScrollView contentScrollView = rootView.findViewById(id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.documentTaskLayout;
      missingId = "documentTaskLayout";
      TaskTypeLayout documentTaskLayout = rootView.findViewById(id);
      if (documentTaskLayout == null) {
        break missingId;
      }

      id = R.id.pageTitleTextView;
      missingId = "pageTitleTextView";
      TextView pageTitleTextView = rootView.findViewById(id);
      if (pageTitleTextView == null) {
        break missingId;
      }

      id = R.id.signatureTaskLayout;
      missingId = "signatureTaskLayout";
      TaskTypeLayout signatureTaskLayout = rootView.findViewById(id);
      if (signatureTaskLayout == null) {
        break missingId;
      }

      id = R.id.smartFormTaskLayout;
      missingId = "smartFormTaskLayout";
      TaskTypeLayout smartFormTaskLayout = rootView.findViewById(id);
      if (smartFormTaskLayout == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout throws ClassCastException here instead of the
      // missing-view error.
      return new ActivityNewTaskTypeBinding((RelativeLayout) rootView, contentScrollView,
          documentTaskLayout, pageTitleTextView, signatureTaskLayout, smartFormTaskLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
