/*
 * Binds the fragment_onboarding_info layout, whose root is a ScrollView. inflate creates the tree,
 * and bind checks fourteen IDs in a fixed order, returning a binding with twelve public views once
 * all are found. Several fields are named differently from the IDs they are looked up by. One
 * lookup takes its ID from the places library's R class instead of the app's. Any absent ID stops
 * binding with a NullPointerException that names it.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.NeonLabeledField;

public final class FragmentOnboardingInfoBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RelativeLayout container;

  /**
   * inputField1 to inputField4 are found under inputNeonField1 to inputNeonField4, matched by
   * number. Renumbering either side must keep them paired.
   */
  @NonNull
  public final NeonLabeledField inputField1;

  @NonNull
  public final NeonLabeledField inputField2;

  @NonNull
  public final NeonLabeledField inputField3;

  @NonNull
  public final NeonLabeledField inputField4;

  @NonNull
  public final TextView loginTextView;

  /**
   * Found under the ID lyCoborrower.
   */
  @NonNull
  public final LinearLayout coBorrowerLayout;

  /**
   * Found under the ID switchCoborrower.
   */
  @NonNull
  public final Switch coBorrowerSwitch;

  @NonNull
  public final TextView termsTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Found under tvHaveCoborrower, not tvActiveHaveCoborrower. bind requires both IDs to exist, but
   * only this one becomes a field.
   */
  @NonNull
  public final TextView coBorrowerHintTextView;

  private FragmentOnboardingInfoBinding(@NonNull ScrollView rootView, @NonNull Button actionButton,
      @NonNull RelativeLayout container, @NonNull NeonLabeledField inputField1,
      @NonNull NeonLabeledField inputField2, @NonNull NeonLabeledField inputField3,
      @NonNull NeonLabeledField inputField4, @NonNull TextView loginTextView,
      @NonNull LinearLayout coBorrowerLayout, @NonNull ScrollView scrollView,
      @NonNull Switch coBorrowerSwitch, @NonNull TextView termsTextView,
      @NonNull TextView titleTextView, @NonNull TextView activeHaveCoborrowerTextView,
      @NonNull TextView coBorrowerHintTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.inputField1 = inputField1;
    this.inputField2 = inputField2;
    this.inputField3 = inputField3;
    this.inputField4 = inputField4;
    this.loginTextView = loginTextView;
    this.coBorrowerLayout = coBorrowerLayout;
    this.coBorrowerSwitch = coBorrowerSwitch;
    this.termsTextView = termsTextView;
    this.titleTextView = titleTextView;
    this.coBorrowerHintTextView = coBorrowerHintTextView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the ScrollView root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only helps the inflater create layout params, because attaching is left to the
    // explicit addView. bind therefore always receives the ScrollView root, and attachToParent
    // with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_onboarding_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first missing one by name.
    String missingId;
    // missingId names the step in progress at each break. For example, with inputNeonField3
    // absent, the message ends in "inputNeonField3" and the nine lookups after it are skipped.
    missing: {
      missingId = "actionButton";
      Button actionButton = rootView.findViewById(R.id.actionButton);
      if (actionButton == null) {
        break missing;
      }

      missingId = "container";
      RelativeLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missing;
      }

      missingId = "inputNeonField1";
      NeonLabeledField inputField1 = rootView.findViewById(R.id.inputNeonField1);
      if (inputField1 == null) {
        break missing;
      }

      missingId = "inputNeonField2";
      NeonLabeledField inputField2 = rootView.findViewById(R.id.inputNeonField2);
      if (inputField2 == null) {
        break missing;
      }

      missingId = "inputNeonField3";
      NeonLabeledField inputField3 = rootView.findViewById(R.id.inputNeonField3);
      if (inputField3 == null) {
        break missing;
      }

      missingId = "inputNeonField4";
      NeonLabeledField inputField4 = rootView.findViewById(R.id.inputNeonField4);
      if (inputField4 == null) {
        break missing;
      }

      missingId = "loginTextView";
      TextView loginTextView = rootView.findViewById(R.id.loginTextView);
      if (loginTextView == null) {
        break missing;
      }

      missingId = "lyCoborrower";
      LinearLayout coBorrowerLayout = rootView.findViewById(R.id.lyCoborrower);
      if (coBorrowerLayout == null) {
        break missing;
      }

      missingId = "scrollView";
      // This ID is taken from com.google.android.libraries.places.R rather than the app's R, so
      // the lookup matches a view carrying that library-defined ID. Since findViewById also checks
      // the root, the root ScrollView itself satisfies this lookup if it carries that ID.
      ScrollView scrollView =
          rootView.findViewById(com.google.android.libraries.places.R.id.scrollView);
      if (scrollView == null) {
        break missing;
      }

      missingId = "switchCoborrower";
      Switch coBorrowerSwitch = rootView.findViewById(R.id.switchCoborrower);
      if (coBorrowerSwitch == null) {
        break missing;
      }

      missingId = "termsTextView";
      TextView termsTextView = rootView.findViewById(R.id.termsTextView);
      if (termsTextView == null) {
        break missing;
      }

      missingId = "titleTextView";
      TextView titleTextView = rootView.findViewById(R.id.titleTextView);
      if (titleTextView == null) {
        break missing;
      }

      missingId = "tvActiveHaveCoborrower";
      TextView activeHaveCoborrowerTextView = rootView.findViewById(R.id.tvActiveHaveCoborrower);
      if (activeHaveCoborrowerTextView == null) {
        break missing;
      }

      missingId = "tvHaveCoborrower";
      TextView coBorrowerHintTextView = rootView.findViewById(R.id.tvHaveCoborrower);
      if (coBorrowerHintTextView == null) {
        break missing;
      }

      // Reached only after all fourteen lookups succeed. The root must be a ScrollView, or this
      // cast throws a ClassCastException.
      return new FragmentOnboardingInfoBinding((ScrollView) rootView, actionButton, container,
          inputField1, inputField2, inputField3, inputField4, loginTextView, coBorrowerLayout,
          scrollView, coBorrowerSwitch, termsTextView, titleTextView, activeHaveCoborrowerTextView,
          coBorrowerHintTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
