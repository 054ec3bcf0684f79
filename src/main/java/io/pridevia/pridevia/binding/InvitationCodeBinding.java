/*
 * Binds the invitation-code screen: email, password and confirm-password fields, a submit button,
 * a progress bar, two error text views, a scroll view and a keyboard-dismiss view. Either inflate
 * overload produces the view tree and passes it to bind. bind looks up ten IDs in turn and stops
 * at the first missing one. Because the constructor is private and reached only after every check
 * passes, a successful bind yields a binding whose public fields are all non-null.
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
import androidx.appcompat.widget.AppCompatTextView;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.CloseKeyboardView;
import io.pridevia.pridevia.presentation.views.NeonLabeledField;

public final class InvitationCodeBinding {
  /**
   * Held privately. getRoot returns it typed as RelativeLayout, matching the cast in bind.
   */
  private final RelativeLayout rootView;

  @NonNull
  public final CloseKeyboardView closeKeyboardView;

  @NonNull
  public final NeonLabeledField confirmPasswordField;

  @NonNull
  public final NeonLabeledField emailField;

  @NonNull
  public final NeonLabeledField passwordField;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Field names differ from layout IDs here. This field is bound from tvDontMatchPassword, and
   * wrongPasswordTextView from tvWrongPassword.
   */
  @NonNull
  public final AppCompatTextView dontMatchPasswordTextView;

  @NonNull
  public final AppCompatTextView wrongPasswordTextView;

  private InvitationCodeBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView scrollView,
      @NonNull CloseKeyboardView closeKeyboardView,
      @NonNull NeonLabeledField confirmPasswordField, @NonNull NeonLabeledField emailField,
      @NonNull NeonLabeledField passwordField, @NonNull ProgressBar progressBar,
      @NonNull Button submitButton, @NonNull TextView titleTextView,
      @NonNull AppCompatTextView dontMatchPasswordTextView,
      @NonNull AppCompatTextView wrongPasswordTextView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.closeKeyboardView = closeKeyboardView;
    this.confirmPasswordField = confirmPasswordField;
    this.emailField = emailField;
    this.passwordField = passwordField;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
    this.dontMatchPasswordTextView = dontMatchPasswordTextView;
    this.wrongPasswordTextView = wrongPasswordTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvitationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. The inflater therefore never
    // adds the view itself, and addView below does it exactly once.
    View root = inflater.inflate(R.layout.activity_invitation_code, parent, false);
    // A true flag with a null parent fails at addView, so a parent must accompany any request to
    // attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvitationCodeBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // The error message reports layout IDs, not field names. A missing scroll view yields
      // "Missing required view with ID: activityInvitationCodeScrollView".
      missingId = "activityInvitationCodeScrollView";
      ScrollView scrollView =
          (ScrollView) rootView.findViewById(R.id.activityInvitationCodeScrollView);
      if (scrollView == null) {
        break missingId;
      }

      missingId = "closeKeyboardView";
      // The cast assumes the view with this ID is a CloseKeyboardView. A view of another class
      // with the same ID raises ClassCastException instead of the missing-ID error.
      CloseKeyboardView closeKeyboardView =
          (CloseKeyboardView) rootView.findViewById(R.id.closeKeyboardView);
      if (closeKeyboardView == null) {
        break missingId;
      }

      missingId = "confirmPasswordNeonField";
      NeonLabeledField confirmPasswordField =
          (NeonLabeledField) rootView.findViewById(R.id.confirmPasswordNeonField);
      if (confirmPasswordField == null) {
        break missingId;
      }

      missingId = "emailNeonField";
      NeonLabeledField emailField = (NeonLabeledField) rootView.findViewById(R.id.emailNeonField);
      if (emailField == null) {
        break missingId;
      }

      missingId = "passwordNeonField";
      NeonLabeledField passwordField =
          (NeonLabeledField) rootView.findViewById(R.id.passwordNeonField);
      if (passwordField == null) {
        break missingId;
      }

      missingId = "progressBar";
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      missingId = "submitButton";
      Button submitButton = (Button) rootView.findViewById(R.id.submitButton);
      if (submitButton == null) {
        break missingId;
      }

      missingId = "titleTextView";
      // Checked like the other views, so a layout without a title text view fails to bind.
      TextView titleTextView = (TextView) rootView.findViewById(R.id.titleTextView);
      if (titleTextView == null) {
        break missingId;
      }

      missingId = "tvDontMatchPassword";
      AppCompatTextView dontMatchPasswordTextView =
          (AppCompatTextView) rootView.findViewById(R.id.tvDontMatchPassword);
      if (dontMatchPasswordTextView == null) {
        break missingId;
      }

      missingId = "tvWrongPassword";
      AppCompatTextView wrongPasswordTextView =
          (AppCompatTextView) rootView.findViewById(R.id.tvWrongPassword);
      if (wrongPasswordTextView == null) {
        break missingId;
      }

      // Arguments must follow the private constructor's parameter order, which differs from the
      // field declaration order; the scroll view comes second.
      return new InvitationCodeBinding((RelativeLayout) rootView, scrollView, closeKeyboardView,
          confirmPasswordField, emailField, passwordField, progressBar, submitButton, titleTextView,
          dontMatchPasswordTextView, wrongPasswordTextView);
    }
    // Reachable only through a break, so missingId always holds the ID of the lookup that returned
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
