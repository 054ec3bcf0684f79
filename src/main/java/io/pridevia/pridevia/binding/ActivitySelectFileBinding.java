/*
 * Binds the file-selection screen, inflated from R.layout.activity_select_file. bind checks six
 * child views in order and builds the instance only if all exist, otherwise throwing with the
 * first absent one's name. Only the checkmark and the selected-file text become fields, and
 * getRoot returns the RelativeLayout root.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class ActivitySelectFileBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkmarkView;

  @NonNull
  public final TextView fileSelectedTextView;

  /**
   * Receives all six verified views but keeps only checkmarkView and fileSelectedTextView. The
   * rest matter only because bind fails when they are absent.
   */
  private ActivitySelectFileBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityPdfView, @NonNull ImageView checkmarkView,
      @NonNull View dividerView, @NonNull LinearLayout fileSelectLayout,
      @NonNull TextView fileSelectedTextView, @NonNull FrameLayout fileViewContainer) {
    this.rootView = rootView;
    this.checkmarkView = checkmarkView;
    this.fileSelectedTextView = fileSelectedTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.activity_select_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectFileBinding bind(@NonNull View rootView) {
    // Each lookup records its view's name first, so the first missing view is reported by name.
    String missingId;
    missingId: {
      missingId = "activityPdfView";
      // The resource ID is activity_pdf_view, but a failure reports the camel-case name
      // "activityPdfView".
      RelativeLayout activityPdfView = rootView.findViewById(R.id.activity_pdf_view);
      if (activityPdfView == null) {
        break missingId;
      }

      missingId = "checkmarkView";
      ImageView checkmarkView = rootView.findViewById(R.id.checkmarkView);
      if (checkmarkView == null) {
        break missingId;
      }

      missingId = "dividerView";
      View dividerView = rootView.findViewById(R.id.dividerView);
      if (dividerView == null) {
        break missingId;
      }

      missingId = "fileSelectLayout";
      LinearLayout fileSelectLayout = rootView.findViewById(R.id.fileSelectLayout);
      if (fileSelectLayout == null) {
        break missingId;
      }

      missingId = "fileSelectedTextView";
      TextView fileSelectedTextView = rootView.findViewById(R.id.fileSelectedTextView);
      if (fileSelectedTextView == null) {
        break missingId;
      }

      missingId = "fileViewContainer";
      FrameLayout fileViewContainer = rootView.findViewById(R.id.fileViewContainer);
      if (fileViewContainer == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout, apart from the activityPdfView
      // lookup above.
      return new ActivitySelectFileBinding((RelativeLayout) rootView, activityPdfView,
          checkmarkView, dividerView, fileSelectLayout, fileSelectedTextView, fileViewContainer);
    }
    // Example: if dividerView is absent, the first two checks pass and the message ends with
    // "dividerView". fileSelectLayout and the checks after it never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
