/*
 * Wraps the onboarding-member layout and exposes its avatar, full name, description, email info
 * and resend-email text views as typed fields. The inflate overloads parse
 * R.layout.view_onboarding_member and pass the root to bind. bind looks up the five IDs in order
 * and builds the instance only if each is present and the root is a ConstraintLayout. All
 * looked-up views are kept, so constructor arguments map one to one onto fields.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.colonialinternacional.R;

public final class ViewOnboardingMemberBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView emailInfoTextView;

  @NonNull
  public final TextView fullNameTextView;

  @NonNull
  public final TextView resendEmailTextView;

  private ViewOnboardingMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull TextView descriptionTextView,
      @NonNull TextView emailInfoTextView, @NonNull TextView fullNameTextView,
      @NonNull TextView resendEmailTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.descriptionTextView = descriptionTextView;
    this.emailInfoTextView = emailInfoTextView;
    this.fullNameTextView = fullNameTextView;
    this.resendEmailTextView = resendEmailTextView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ViewOnboardingMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOnboardingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the member layout's root. parent, if
    // given, only supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_onboarding_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOnboardingMemberBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its name set for the error below.
    int id;
    String missingId;
    missingId: {
      // Order decides the error: a layout missing both fullNameTextView and resendEmailTextView
      // reports only fullNameTextView, the fourth lookup.
      id = R.id.avatarImageView;
      missingId = "avatarImageView";
      ImageView avatarImageView = rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      missingId = "descriptionTextView";
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.emailInfoTextView;
      missingId = "emailInfoTextView";
      TextView emailInfoTextView = rootView.findViewById(id);
      if (emailInfoTextView == null) {
        break missingId;
      }

      id = R.id.fullNameTextView;
      missingId = "fullNameTextView";
      TextView fullNameTextView = rootView.findViewById(id);
      if (fullNameTextView == null) {
        break missingId;
      }

      id = R.id.resendEmailTextView;
      missingId = "resendEmailTextView";
      TextView resendEmailTextView = rootView.findViewById(id);
      if (resendEmailTextView == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after every child lookup, so a wrong root type surfaces as
      // ClassCastException rather than as a missing-view message.
      return new ViewOnboardingMemberBinding((ConstraintLayout) rootView, avatarImageView,
          descriptionTextView, emailInfoTextView, fullNameTextView, resendEmailTextView);
    }
    // The message is the fixed prefix plus the last name assigned, for example "Missing required
    // view with ID: avatarImageView" when the first lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
