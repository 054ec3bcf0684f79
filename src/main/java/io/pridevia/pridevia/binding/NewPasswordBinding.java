/*
 * Binds the new password screen: a RelativeLayout holding a scroll view, a labeled password field,
 * a change button, a progress bar and a CloseKeyboardView. bind requires six IDs in order,
 * including titleTextView, and builds the binding only when all six are found; otherwise it
 * throws, naming the first absent one. Five child views become public fields, and getRoot returns
 * the layout root.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.CloseKeyboardView;
import io.pridevia.pridevia.presentation.views.NeonLabeledField;

public final class NewPasswordBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button changeButton;

  @NonNull
  public final CloseKeyboardView closeKeyboard;

  @NonNull
  public final NeonLabeledField passwordField;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  /**
   * titleTextView is required by bind but not stored, so the title cannot be reached through a
   * field of this binding.
   */
  private NewPasswordBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView scrollView,
      @NonNull Button changeButton, @NonNull CloseKeyboardView closeKeyboard,
      @NonNull NeonLabeledField passwordField, @NonNull ProgressBar progressBar,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.changeButton = changeButton;
    this.closeKeyboard = closeKeyboard;
    this.passwordField = passwordField;
    this.progressBar = progressBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name first, so a missing view breaks out with that name.
    String missingId;
    missingView: {
      missingId = "activityNewPasswordScrollView";
      // Field names differ from IDs: activityNewPasswordScrollView becomes scrollView,
      // changePasswordButton changeButton, closeKeyboardView closeKeyboard and passwordNeonField
      // passwordField; error messages use the ID names.
      ScrollView scrollView = rootView.findViewById(R.id.activityNewPasswordScrollView);
      if (scrollView == null) {
        break missingView;
      }

      missingId = "changePasswordButton";
      Button changeButton = rootView.findViewById(R.id.changePasswordButton);
      if (changeButton == null) {
        break missingView;
      }

      missingId = "closeKeyboardView";
      CloseKeyboardView closeKeyboard = rootView.findViewById(R.id.closeKeyboardView);
      if (closeKeyboard == null) {
        break missingView;
      }

      missingId = "passwordNeonField";
      NeonLabeledField passwordField = rootView.findViewById(R.id.passwordNeonField);
      if (passwordField == null) {
        break missingView;
      }

      missingId = "progressBar";
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingView;
      }

      // titleTextView is checked last, so a layout missing it fails only after the other five
      // views have been found.
      missingId = "titleTextView";
      TextView titleTextView = rootView.findViewById(R.id.titleTextView);
      if (titleTextView == null) {
        break missingView;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new NewPasswordBinding((RelativeLayout) rootView, scrollView, changeButton,
          closeKeyboard, passwordField, progressBar, titleTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
