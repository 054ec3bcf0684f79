/*
 * Gives typed access to the views of the link-account screen, inflated from
 * R.layout.activity_link_account. inflate creates the tree and hands its root to bind, which
 * resolves each required child in a fixed order, throws naming the first absent one, and builds
 * the instance only when all are present. The learn-more button is looked up without a check, so
 * its field may be null; every other field is non-null. getRoot returns the root as a plain View,
 * because bind takes any root type here without casting.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.CloseKeyboardView;
import io.pridevia.pridevia.presentation.views.NeonInlineField;

public final class ActivityLinkAccountBinding {
  /**
   * Typed as View because bind passes the root through without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CloseKeyboardView closeKeyboardView;

  @NonNull
  public final ImageView geoTrustImageView;

  @NonNull
  public final Button homePageButton;

  @NonNull
  public final TextView infoTextView;

  /**
   * Nullable because bind stores whatever the learnMoreButton lookup returns, with no check.
   * Callers must test it before use.
   */
  @Nullable
  public final Button learnMoreButton;

  @NonNull
  public final Button linkAccountButton;

  @NonNull
  public final TextView noteTextView;

  @NonNull
  public final NeonInlineField onlineIdNeonField;

  @NonNull
  public final NeonInlineField passCodeNeonField;

  @NonNull
  public final TextView showPasscodeTextView;

  @NonNull
  public final ImageView sourceLogoImageView;

  @NonNull
  public final TextView sourceNameTextView;

  /**
   * Takes onlineIdTextView and passCodeTextView, which bind requires, but keeps no field for them.
   * Removing either from the layout still makes bind throw.
   */
  private ActivityLinkAccountBinding(@NonNull View rootView,
      @NonNull CloseKeyboardView closeKeyboardView, @NonNull ImageView geoTrustImageView,
      @NonNull Button homePageButton, @NonNull TextView infoTextView,
      @Nullable Button learnMoreButton, @Nullable Button learnMoreButton2,
      @NonNull Button linkAccountButton, @NonNull TextView noteTextView,
      @NonNull NeonInlineField onlineIdNeonField, @NonNull TextView onlineIdTextView,
      @NonNull NeonInlineField passCodeNeonField, @NonNull TextView passCodeTextView,
      @NonNull TextView showPasscodeTextView, @NonNull ImageView sourceLogoImageView,
      @NonNull TextView sourceNameTextView) {
    this.rootView = rootView;
    this.closeKeyboardView = closeKeyboardView;
    this.geoTrustImageView = geoTrustImageView;
    this.homePageButton = homePageButton;
    this.infoTextView = infoTextView;
    this.learnMoreButton = learnMoreButton;
    this.linkAccountButton = linkAccountButton;
    this.noteTextView = noteTextView;
    this.onlineIdNeonField = onlineIdNeonField;
    this.passCodeNeonField = passCodeNeonField;
    this.showPasscodeTextView = showPasscodeTextView;
    this.sourceLogoImageView = sourceLogoImageView;
    this.sourceNameTextView = sourceNameTextView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return the layout's root rather than parent. When
    // attachToParent is set, the root is added afterwards, and bind then works on that same root.
    View root = inflater.inflate(R.layout.activity_link_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its view's name first, so the first missing view is reported by name.
    String missingId;
    // Any break skips the return at the end of this block and lands on the throw, carrying the
    // name most recently assigned.
    missingId: {
      missingId = "closeKeyboardView";
      CloseKeyboardView closeKeyboardView = rootView.findViewById(R.id.closeKeyboardView);
      if (closeKeyboardView == null) {
        break missingId;
      }

      missingId = "geoTrustImageView";
      ImageView geoTrustImageView = rootView.findViewById(R.id.geoTrustImageView);
      if (geoTrustImageView == null) {
        break missingId;
      }

      missingId = "homePageButton";
      Button homePageButton = rootView.findViewById(R.id.homePageButton);
      if (homePageButton == null) {
        break missingId;
      }

      missingId = "infoTextView";
      TextView infoTextView = rootView.findViewById(R.id.infoTextView);
      if (infoTextView == null) {
        break missingId;
      }

      // The learn-more button is optional in this layout.
      Button learnMoreButton = rootView.findViewById(R.id.learnMoreButton);
      Button learnMoreButton2 = rootView.findViewById(R.id.learnMoreButton);

      // The optional lookup above neither sets a name nor breaks, so a null learn-more button
      // never shows up in an error; reporting resumes with this check.
      missingId = "linkAccountButton";
      Button linkAccountButton = rootView.findViewById(R.id.linkAccountButton);
      if (linkAccountButton == null) {
        break missingId;
      }

      missingId = "noteTextView";
      TextView noteTextView = rootView.findViewById(R.id.noteTextView);
      if (noteTextView == null) {
        break missingId;
      }

      missingId = "onlineIdNeonField";
      NeonInlineField onlineIdNeonField = rootView.findViewById(R.id.onlineIdNeonField);
      if (onlineIdNeonField == null) {
        break missingId;
      }

      missingId = "onlineIdTextView";
      TextView onlineIdTextView = rootView.findViewById(R.id.onlineIdTextView);
      if (onlineIdTextView == null) {
        break missingId;
      }

      missingId = "passCodeNeonField";
      NeonInlineField passCodeNeonField = rootView.findViewById(R.id.passCodeNeonField);
      if (passCodeNeonField == null) {
        break missingId;
      }

      missingId = "passCodeTextView";
      TextView passCodeTextView = rootView.findViewById(R.id.passCodeTextView);
      if (passCodeTextView == null) {
        break missingId;
      }

      missingId = "showPasscodeTextView";
      TextView showPasscodeTextView = rootView.findViewById(R.id.showPasscodeTextView);
      if (showPasscodeTextView == null) {
        break missingId;
      }

      missingId = "sourceLogoImageView";
      ImageView sourceLogoImageView = rootView.findViewById(R.id.sourceLogoImageView);
      if (sourceLogoImageView == null) {
        break missingId;
      }

      missingId = "sourceNameTextView";
      TextView sourceNameTextView = rootView.findViewById(R.id.sourceNameTextView);
      if (sourceNameTextView == null) {
        break missingId;
      }

      // No cast is applied, so any View subclass that contains these children is accepted as the
      // root.
      return new ActivityLinkAccountBinding(rootView, closeKeyboardView, geoTrustImageView,
          homePageButton, infoTextView, learnMoreButton, learnMoreButton2, linkAccountButton,
          noteTextView, onlineIdNeonField, onlineIdTextView, passCodeNeonField, passCodeTextView,
          showPasscodeTextView, sourceLogoImageView, sourceNameTextView);
    }
    // Example: a layout lacking only sourceNameTextView passes the first twelve required checks
    // and then throws with "Missing required view with ID: sourceNameTextView". A missing
    // learn-more button never leads here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
