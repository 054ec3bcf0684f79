/*
 * Wraps the inflated file-inbox layout so callers reach its approve, disapprove, reject,
 * reason-entry and send widgets through typed final fields instead of repeated lookups. Both
 * inflate overloads parse R.layout.activity_file_inbox and hand the root to bind. bind looks up
 * every required child by resource ID in a fixed order and throws on the first one that is absent.
 * Otherwise it builds the instance through the private constructor. Callers may also call bind
 * directly on a view they inflated themselves, as long as its root is a RelativeLayout.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.CloseKeyboardView;

public final class ActivityFileInboxBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton approveButton;

  @NonNull
  public final ImageButton disapproveButton;

  @NonNull
  public final LinearLayout reactionLinearLayout;

  @NonNull
  public final EditText reasonEditText;

  @NonNull
  public final LinearLayout rejectLinearLayout;

  @NonNull
  public final ImageButton sendImageButton;

  /**
   * Receives every view that bind found but keeps only the root and six widgets. activityPdfView,
   * closeKeyboardView, dividerView and fileViewContainer are still required by bind, so removing
   * any of them from the layout makes binding throw.
   */
  private ActivityFileInboxBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityPdfView, @NonNull ImageButton approveButton,
      @NonNull CloseKeyboardView closeKeyboardView, @NonNull ImageButton disapproveButton,
      @NonNull View dividerView, @NonNull FrameLayout fileViewContainer,
      @NonNull LinearLayout reactionLinearLayout, @NonNull EditText reasonEditText,
      @NonNull LinearLayout rejectLinearLayout, @NonNull ImageButton sendImageButton) {
    this.rootView = rootView;
    this.approveButton = approveButton;
    this.disapproveButton = disapproveButton;
    this.reactionLinearLayout = reactionLinearLayout;
    this.reasonEditText = reasonEditText;
    this.rejectLinearLayout = rejectLinearLayout;
    this.sendImageButton = sendImageButton;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityFileInboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes are not resolved against any container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root itself rather than
    // parent; parent, when given, only supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_file_inbox, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileInboxBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its name set for the error below.
    int id;
    String missingId;
    missingId: {
      // Lookups run in this order, so only the first absent view is named: a layout lacking both
      // reasonEditText and sendImageButton fails with "Missing required view with ID:
      // reasonEditText".
      id = R.id.activity_pdf_view;
      missingId = "activityPdfView";
      RelativeLayout activityPdfView = rootView.findViewById(id);
      if (activityPdfView == null) {
        break missingId;
      }

      id = R.id.approveButton;
      missingId = "approveButton";
      ImageButton approveButton = rootView.findViewById(id);
      if (approveButton == null) {
        break missingId;
      }

      id = R.id.closeKeyboardView;
      missingId = "closeKeyboardView";
      CloseKeyboardView closeKeyboardView = rootView.findViewById(id);
      if (closeKeyboardView == null) {
        break missingId;
      }

      id = R.id.disapproveButton;
      missingId = "disapproveButton";
      ImageButton disapproveButton = rootView.findViewById(id);
      if (disapproveButton == null) {
        break missingId;
      }

      id = R.id.dividerView;
      missingId = "dividerView";
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.fileViewContainer;
      missingId = "fileViewContainer";
      FrameLayout fileViewContainer = rootView.findViewById(id);
      if (fileViewContainer == null) {
        break missingId;
      }

      id = R.id.reactionLinearLayout;
      missingId = "reactionLinearLayout";
      LinearLayout reactionLinearLayout = rootView.findViewById(id);
      if (reactionLinearLayout == null) {
        break missingId;
      }

      id = R.id.reasonEditText;
      missingId = "reasonEditText";
      EditText reasonEditText = rootView.findViewById(id);
      if (reasonEditText == null) {
        break missingId;
      }

      id = R.id.rejectLinearLayout;
      missingId = "rejectLinearLayout";
      LinearLayout rejectLinearLayout = rootView.findViewById(id);
      if (rejectLinearLayout == null) {
        break missingId;
      }

      id = R.id.sendImageButton;
      missingId = "sendImageButton";
      ImageButton sendImageButton = rootView.findViewById(id);
      if (sendImageButton == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Any other root type fails here with a
      // ClassCastException, and only after all child lookups have passed.
      return new ActivityFileInboxBinding((RelativeLayout) rootView, activityPdfView, approveButton,
          closeKeyboardView, disapproveButton, dividerView, fileViewContainer, reactionLinearLayout,
          reasonEditText, rejectLinearLayout, sendImageButton);
    }
    // Reached only through a break, so missingId holds the name assigned just before the lookup
    // that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
