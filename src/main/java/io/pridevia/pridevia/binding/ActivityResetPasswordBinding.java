/*
 * Inflates or binds the reset-password layout and exposes its email field, progress indicator and
 * reset button. bind checks the three children in order (email field, progress bar, button) and
 * throws NullPointerException naming the first one it cannot find. Otherwise it wraps them
 * together with the root, which must be a RelativeLayout.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.NeonLabeledField;

public final class ActivityResetPasswordBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NeonLabeledField emailNeonField;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button resetPasswordButton;

  private ActivityResetPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull NeonLabeledField emailNeonField, @NonNull ProgressBar progressBar,
      @NonNull Button resetPasswordButton) {
    this.rootView = rootView;
    this.emailNeonField = emailNeonField;
    this.progressBar = progressBar;
    this.resetPasswordButton = resetPasswordButton;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so setting it to true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    missingId: {
      missingId = "emailNeonField";
      // If the view with this ID is of another class, the implicit cast in the assignment throws
      // ClassCastException instead of the missing-view error.
      NeonLabeledField emailNeonField = rootView.findViewById(R.id.emailNeonField);
      if (emailNeonField == null) {
        break missingId;
      }

      // For example, a layout without the progress bar makes bind throw "Missing required view
      // with ID: progressBar" before resetPasswordButton is looked up.
      missingId = "progressBar";
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      missingId = "resetPasswordButton";
      Button resetPasswordButton = rootView.findViewById(R.id.resetPasswordButton);
      if (resetPasswordButton == null) {
        break missingId;
      }

      return new ActivityResetPasswordBinding((RelativeLayout) rootView, emailNeonField,
          progressBar, resetPasswordButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
