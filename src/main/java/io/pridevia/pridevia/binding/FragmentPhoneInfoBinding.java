/*
 * Builds a holder for the phone info screen layout that exposes its action button and phone input
 * field. Inflating and binding follow one path: the layout is inflated detached and optionally
 * added to a parent. bind then looks up the three required views in order and either builds the
 * holder or throws an exception naming the first missing view.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.NeonLabeledPhoneInputField;

public final class FragmentPhoneInfoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final NeonLabeledPhoneInputField inputNeonField;

  /**
   * bind requires titleTextView but this constructor does not keep it, so only the button and the
   * input field are public.
   */
  private FragmentPhoneInfoBinding(@NonNull RelativeLayout rootView, @NonNull Button actionButton,
      @NonNull NeonLabeledPhoneInputField inputNeonField, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.inputNeonField = inputNeonField;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a given parent still
    // supplies layout parameters. Attaching is done by hand below, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_phone_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneInfoBinding bind(@NonNull View rootView) {
    String missingId;
    // The lookups run in a fixed order, and missingId holds the name being searched, so the
    // exception message names the first absent view.
    missingId: {
      missingId = "actionButton";
      Button actionButton = rootView.findViewById(R.id.actionButton);
      if (actionButton == null) {
        break missingId;
      }

      missingId = "inputNeonField";
      NeonLabeledPhoneInputField inputNeonField = rootView.findViewById(R.id.inputNeonField);
      if (inputNeonField == null) {
        break missingId;
      }

      missingId = "titleTextView";
      TextView titleTextView = rootView.findViewById(R.id.titleTextView);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentPhoneInfoBinding((RelativeLayout) rootView, actionButton, inputNeonField,
          titleTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
