/*
 * Wraps the views of the approve-file screen so callers reach them through typed fields instead of
 * repeated lookups. inflate builds the tree from R.layout.activity_approve_file and passes its
 * root to bind. bind finds each required child by ID in a fixed order, throws on the first one
 * absent, and constructs the instance only after all are found. getRoot returns the top
 * ScrollView. The constructor is private and called only from bind, so every public field is
 * non-null once a caller holds an instance.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.NeonInlineField;
import io.pridevia.pridevia.presentation.views.NeonInlineFieldMultyline;

public final class ActivityApproveFileBinding {
  /**
   * Private and reached through getRoot. It is typed ScrollView because bind casts the layout root
   * to that class before storing it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button approveButton;

  @NonNull
  public final ImageView approveImageView;

  @NonNull
  public final LinearLayout bubbleLayout;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final NeonInlineField categoryNeonField;

  @NonNull
  public final NeonInlineFieldMultyline fileNameNeonField;

  @NonNull
  public final View fileTypeClickArea;

  @NonNull
  public final NeonInlineField fileTypeNeonField;

  @NonNull
  public final ImageView questionImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final LinearLayout viewPdfLayout;

  /**
   * Receives every view bind verified, including categoryTextView, fileNameTextView,
   * fileTypeTextView and newDocumentsTextView, but keeps fields only for the rest. Those four
   * still have to exist in the layout, or bind throws before this constructor is reached.
   */
  private ActivityApproveFileBinding(@NonNull ScrollView rootView,
      @NonNull Button approveButton, @NonNull ImageView approveImageView,
      @NonNull LinearLayout bubbleLayout, @NonNull TextView cancelTextView,
      @NonNull NeonInlineField categoryNeonField, @NonNull TextView categoryTextView,
      @NonNull NeonInlineFieldMultyline fileNameNeonField, @NonNull TextView fileNameTextView,
      @NonNull View fileTypeClickArea, @NonNull NeonInlineField fileTypeNeonField,
      @NonNull TextView fileTypeTextView, @NonNull TextView newDocumentsTextView,
      @NonNull ImageView questionImageView, @NonNull TextView titleTextView,
      @NonNull LinearLayout viewPdfLayout) {
    this.rootView = rootView;
    this.approveButton = approveButton;
    this.approveImageView = approveImageView;
    this.bubbleLayout = bubbleLayout;
    this.cancelTextView = cancelTextView;
    this.categoryNeonField = categoryNeonField;
    this.fileNameNeonField = fileNameNeonField;
    this.fileTypeClickArea = fileTypeClickArea;
    this.fileTypeNeonField = fileTypeNeonField;
    this.questionImageView = questionImageView;
    this.titleTextView = titleTextView;
    this.viewPdfLayout = viewPdfLayout;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApproveFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without a container's layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApproveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, not parent, which bind
    // can then cast. A given parent still supplies layout params for that root, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_approve_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a view is missing the exception comes with
    // the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityApproveFileBinding bind(@NonNull View rootView) {
    // Each lookup records its view's name first, so the first missing view is reported by name.
    String missingId;
    // The labeled block ends in the return. Control reaches the throw below only through a break,
    // with missingId holding the name set just before the failing lookup.
    missingId: {
      missingId = "approveButton";
      Button approveButton = rootView.findViewById(R.id.approveButton);
      if (approveButton == null) {
        break missingId;
      }

      missingId = "approveImageView";
      ImageView approveImageView = rootView.findViewById(R.id.approveImageView);
      if (approveImageView == null) {
        break missingId;
      }

      missingId = "bubbleLayout";
      // The resource ID is bubble_layout, but the reported name is "bubbleLayout", so error
      // messages use field-style names rather than XML IDs.
      LinearLayout bubbleLayout = rootView.findViewById(R.id.bubble_layout);
      if (bubbleLayout == null) {
        break missingId;
      }

      missingId = "cancelTextView";
      TextView cancelTextView = rootView.findViewById(R.id.cancelTextView);
      if (cancelTextView == null) {
        break missingId;
      }

      missingId = "categoryNeonField";
      NeonInlineField categoryNeonField = rootView.findViewById(R.id.categoryNeonField);
      if (categoryNeonField == null) {
        break missingId;
      }

      missingId = "categoryTextView";
      TextView categoryTextView = rootView.findViewById(R.id.categoryTextView);
      if (categoryTextView == null) {
        break missingId;
      }

      missingId = "fileNameNeonField";
      NeonInlineFieldMultyline fileNameNeonField = rootView.findViewById(R.id.fileNameNeonField);
      if (fileNameNeonField == null) {
        break missingId;
      }

      missingId = "fileNameTextView";
      TextView fileNameTextView = rootView.findViewById(R.id.fileNameTextView);
      if (fileNameTextView == null) {
        break missingId;
      }

      missingId = "fileTypeClickArea";
      View fileTypeClickArea = rootView.findViewById(R.id.fileTypeClickArea);
      if (fileTypeClickArea == null) {
        break missingId;
      }

      missingId = "fileTypeNeonField";
      NeonInlineField fileTypeNeonField = rootView.findViewById(R.id.fileTypeNeonField);
      if (fileTypeNeonField == null) {
        break missingId;
      }

      missingId = "fileTypeTextView";
      TextView fileTypeTextView = rootView.findViewById(R.id.fileTypeTextView);
      if (fileTypeTextView == null) {
        break missingId;
      }

      missingId = "newDocumentsTextView";
      TextView newDocumentsTextView = rootView.findViewById(R.id.newDocumentsTextView);
      if (newDocumentsTextView == null) {
        break missingId;
      }

      missingId = "questionImageView";
      ImageView questionImageView = rootView.findViewById(R.id.questionImageView);
      if (questionImageView == null) {
        break missingId;
      }

      missingId = "titleTextView";
      TextView titleTextView = rootView.findViewById(R.id.titleTextView);
      if (titleTextView == null) {
        break missingId;
      }

      missingId = "viewPdfLayout";
      LinearLayout viewPdfLayout = rootView.findViewById(R.id.viewPdfLayout);
      if (viewPdfLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView. A root of another class passes every
      // lookup and then fails here with ClassCastException.
      return new ActivityApproveFileBinding((ScrollView) rootView, approveButton, approveImageView,
          bubbleLayout, cancelTextView, categoryNeonField, categoryTextView, fileNameNeonField,
          fileNameTextView, fileTypeClickArea, fileTypeNeonField, fileTypeTextView,
          newDocumentsTextView, questionImageView, titleTextView, viewPdfLayout);
    }
    // Example: if only approveImageView is absent, the first lookup succeeds, the second breaks,
    // and the message reads "Missing required view with ID: approveImageView". Later lookups never
    // run, so only the first absent view is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
