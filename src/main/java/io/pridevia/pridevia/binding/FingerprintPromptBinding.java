/*
 * Inflates the activity_fingerprint_prompt layout, or wraps one inflated elsewhere, and resolves
 * its two buttons, failing with the name of the first absent ID. Both inflate overloads delegate
 * to bind, and the root must be a RelativeLayout.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

/**
 * Binds the views of the activity_fingerprint_prompt layout.
 */
public final class FingerprintPromptBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved from the ID activityFingerPromptNotNowButton; the field name is shorter than the ID.
   */
  @NonNull
  public final Button notNowButton;

  @NonNull
  public final Button turnOnTouchIdButton;

  private FingerprintPromptBinding(@NonNull RelativeLayout rootView,
      @NonNull Button notNowButton, @NonNull Button turnOnTouchIdButton) {
    this.rootView = rootView;
    this.notNowButton = notNowButton;
    this.turnOnTouchIdButton = turnOnTouchIdButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FingerprintPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FingerprintPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so a non-null parent only shapes the root's layout parameters,
    // and attachment is done by addView below.
    View root = inflater.inflate(R.layout.activity_fingerprint_prompt, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FingerprintPromptBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // missingId records the full resource ID name, not the field name, so an error reads
      // activityFingerPromptNotNowButton rather than notNowButton.
      missingId = "activityFingerPromptNotNowButton";
      Button notNowButton = rootView.findViewById(R.id.activityFingerPromptNotNowButton);
      if (notNowButton == null) {
        break missingId;
      }

      missingId = "activityFingerPromptTurnOnTouchIdButton";
      Button turnOnTouchIdButton = rootView.findViewById(R.id.activityFingerPromptTurnOnTouchIdButton);
      if (turnOnTouchIdButton == null) {
        break missingId;
      }

      return new FingerprintPromptBinding((RelativeLayout) rootView, notNowButton,
          turnOnTouchIdButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
