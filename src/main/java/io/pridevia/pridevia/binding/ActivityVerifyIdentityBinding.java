/*
 * Wraps the identity verification layout and exposes the phone input, progress bar, send-code
 * button and a CloseKeyboardView. inflate builds the layout and delegates to bind, which requires
 * nine child views, among them two plain separator views, and stops at the first one missing with
 * a NullPointerException carrying its name. Only four of those views are stored next to the root;
 * the other five serve only as presence checks. The root must be a RelativeLayout.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.CloseKeyboardView;

public final class ActivityVerifyIdentityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CloseKeyboardView closeKeyboardView;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button sendCodeButton;

  /**
   * Accepts all nine views that bind found, but keeps only the close-keyboard view, phone input,
   * progress bar and send button; the separators and text views are discarded after construction.
   */
  private ActivityVerifyIdentityBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomSeparatorView, @NonNull CloseKeyboardView closeKeyboardView,
      @NonNull TextView hintTextView, @NonNull TextView infoTextView,
      @NonNull EditText phoneEditText, @NonNull ProgressBar progressBar,
      @NonNull Button sendCodeButton, @NonNull TextView titleTextView,
      @NonNull View topSeparatorView) {
    this.rootView = rootView;
    this.closeKeyboardView = closeKeyboardView;
    this.phoneEditText = phoneEditText;
    this.progressBar = progressBar;
    this.sendCodeButton = sendCodeButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation so the layout's own root comes back; if requested,
    // it is added to the parent afterwards, before bind runs.
    View root = inflater.inflate(R.layout.activity_verify_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyIdentityBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view it needs, so a missing one can be reported.
    int id;
    String missingId;
    // A break from any lookup leaves id and missingId describing the view that was not found and
    // jumps to the throw after the block.
    missingId: {
      id = R.id.bottomSeparatorView;
      missingId = "bottomSeparatorView";
      // There is no cast here, so a separator may be any kind of View; only its presence is
      // checked.
      View bottomSeparatorView = rootView.findViewById(id);
      if (bottomSeparatorView == null) {
        break missingId;
      }

      id = R.id.closeKeyboardView;
      missingId = "closeKeyboardView";
      // The cast needs the layout to use the CloseKeyboardView class under this id; any other view
      // type raises ClassCastException.
      CloseKeyboardView closeKeyboardView = (CloseKeyboardView) rootView.findViewById(id);
      if (closeKeyboardView == null) {
        break missingId;
      }

      id = R.id.hintTextView;
      missingId = "hintTextView";
      TextView hintTextView = (TextView) rootView.findViewById(id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      missingId = "infoTextView";
      TextView infoTextView = (TextView) rootView.findViewById(id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      missingId = "phoneEditText";
      EditText phoneEditText = (EditText) rootView.findViewById(id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      missingId = "progressBar";
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sendCodeButton;
      missingId = "sendCodeButton";
      Button sendCodeButton = (Button) rootView.findViewById(id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      missingId = "titleTextView";
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topSeparatorView;
      missingId = "topSeparatorView";
      View topSeparatorView = rootView.findViewById(id);
      if (topSeparatorView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed, even after all nine children
      // were found.
      return new ActivityVerifyIdentityBinding((RelativeLayout) rootView, bottomSeparatorView,
          closeKeyboardView, hintTextView, infoTextView, phoneEditText, progressBar, sendCodeButton,
          titleTextView, topSeparatorView);
    }
    // For example, if only topSeparatorView is absent, the eight earlier lookups succeed and the
    // message ends with "topSeparatorView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
