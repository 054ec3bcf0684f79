/*
 * Binds the settings layout, whose root is a ScrollView: inflate builds the layout, and bind looks
 * up nine required views, throwing a NullPointerException naming the first absent ID. When all are
 * present, the private constructor stores them in public final fields alongside the root returned
 * by getRoot, so callers reach the server labels, the financial-institutions views and the two
 * switches without further lookups.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class SettingsBinding {
  /**
   * A ScrollView root; bind casts the view it receives to this class.
   */
  private final ScrollView rootView;

  public final LinearLayout baseServerLayout;

  public final TextView baseServerNameTextView;

  public final TextView baseUrlTextView;

  /**
   * Typed as plain View, so bind accepts a view of any class under this ID.
   */
  public final View financialInstitutionsSeparatorView;

  public final TextView financialInstitutionsTextView;

  public final LinearLayout fingerprintLayer;

  /**
   * The platform android.widget.Switch; bind's assignment requires the view under this ID to be a
   * Switch or subclass, so a different toggle class throws ClassCastException.
   */
  public final Switch fingerprintSwitch;

  public final Switch smsAuthenticationSwitch;

  public final TextView versionTextView;

  /**
   * Private and reached only from bind, so every field is non-null on any instance.
   */
  private SettingsBinding(ScrollView rootView, LinearLayout baseServerLayout,
      TextView baseServerNameTextView, TextView baseUrlTextView,
      View financialInstitutionsSeparatorView, TextView financialInstitutionsTextView,
      LinearLayout fingerprintLayer, Switch fingerprintSwitch, Switch smsAuthenticationSwitch,
      TextView versionTextView) {
    this.rootView = rootView;
    this.baseServerLayout = baseServerLayout;
    this.baseServerNameTextView = baseServerNameTextView;
    this.baseUrlTextView = baseUrlTextView;
    this.financialInstitutionsSeparatorView = financialInstitutionsSeparatorView;
    this.financialInstitutionsTextView = financialInstitutionsTextView;
    this.fingerprintLayer = fingerprintLayer;
    this.fingerprintSwitch = fingerprintSwitch;
    this.smsAuthenticationSwitch = smsAuthenticationSwitch;
    this.versionTextView = versionTextView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is built without layout params from a container and stays detached until
   * the caller adds getRoot() somewhere.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, then added with addView only when attachToParent is true; parent must
    // then be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first one missing is named in the exception.
    String missingId;
    missingId: {
      missingId = "baseServerLayout";
      LinearLayout baseServerLayout = rootView.findViewById(R.id.baseServerLayout);
      if (baseServerLayout == null) {
        break missingId;
      }

      missingId = "baseServerNameTextView";
      TextView baseServerNameTextView = rootView.findViewById(R.id.baseServerNameTextView);
      if (baseServerNameTextView == null) {
        break missingId;
      }

      missingId = "baseUrlTextView";
      TextView baseUrlTextView = rootView.findViewById(R.id.baseUrlTextView);
      if (baseUrlTextView == null) {
        break missingId;
      }

      missingId = "financialInstitutionsSeparatorView";
      // A lookup typed as View performs no class check, so only a missing ID can fail here.
      View financialInstitutionsSeparatorView = rootView.findViewById(R.id.financialInstitutionsSeparatorView);
      if (financialInstitutionsSeparatorView == null) {
        break missingId;
      }

      missingId = "financialInstitutionsTextView";
      TextView financialInstitutionsTextView = rootView.findViewById(R.id.financialInstitutionsTextView);
      if (financialInstitutionsTextView == null) {
        break missingId;
      }

      missingId = "fingerprintLayer";
      LinearLayout fingerprintLayer = rootView.findViewById(R.id.fingerprintLayer);
      if (fingerprintLayer == null) {
        break missingId;
      }

      missingId = "fingerprintSwitch";
      Switch fingerprintSwitch = rootView.findViewById(R.id.fingerprintSwitch);
      if (fingerprintSwitch == null) {
        break missingId;
      }

      missingId = "smsAuthenticationSwitch";
      Switch smsAuthenticationSwitch = rootView.findViewById(R.id.smsAuthenticationSwitch);
      if (smsAuthenticationSwitch == null) {
        break missingId;
      }

      missingId = "versionTextView";
      TextView versionTextView = rootView.findViewById(R.id.versionTextView);
      if (versionTextView == null) {
        break missingId;
      }

      // Every lookup passed; rootView must itself be a ScrollView, otherwise this cast throws
      // ClassCastException.
      return new SettingsBinding((ScrollView) rootView, baseServerLayout, baseServerNameTextView,
          baseUrlTextView, financialInstitutionsSeparatorView, financialInstitutionsTextView,
          fingerprintLayer, fingerprintSwitch, smsAuthenticationSwitch, versionTextView);
    }
    // Reached only by a break, so missingId always names the failing lookup, e.g. "Missing
    // required view with ID: fingerprintSwitch" when that switch is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
