/*
 * Binds the view_member_invitation_options_item layout. inflate creates the tree, and bind
 * resolves ten IDs in order, building a binding with the root and eight public views once every ID
 * is found. Among the bound views are three radio buttons, a RadioGroup that must exist, and a
 * NeonInlinePhoneInputField. The first missing ID aborts binding with a NullPointerException that
 * names it.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.NeonInlinePhoneInputField;

public final class ViewMemberInvitationOptionsItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under avatarImageView, the same ID ViewContactsUserBinding uses for its avatar. Lookups
   * run within each inflated tree, so the shared ID does not make the two bindings interfere.
   */
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final RadioButton doNotInviteRadioButton;

  /**
   * Found under the ID emailAmdSMSRadioButton, whose spelling differs from this field's name.
   * Search the layout by that ID, not by the field name.
   */
  @NonNull
  public final RadioButton emailAndSmsRadioButton;

  @NonNull
  public final RadioButton emailInviteRadioButton;

  @NonNull
  public final TextView fullName;

  /**
   * Found under the ID phoneNeonField.
   */
  @NonNull
  public final NeonInlinePhoneInputField phoneField;

  /**
   * Found under the ID phoneTitleTextView.
   */
  @NonNull
  public final TextView phoneTitle;

  private ViewMemberInvitationOptionsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatarImage, @NonNull TextView description,
      @NonNull RadioButton doNotInviteRadioButton, @NonNull RadioButton emailAndSmsRadioButton,
      @NonNull RadioButton emailInviteRadioButton, @NonNull TextView fullName,
      @NonNull RadioGroup invitationOptionsLayout, @NonNull NeonInlinePhoneInputField phoneField,
      @NonNull TextView phoneTitle, @NonNull TextView textViewEdit) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.description = description;
    this.doNotInviteRadioButton = doNotInviteRadioButton;
    this.emailAndSmsRadioButton = emailAndSmsRadioButton;
    this.emailInviteRadioButton = emailInviteRadioButton;
    this.fullName = fullName;
    this.phoneField = phoneField;
    this.phoneTitle = phoneTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMemberInvitationOptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item root is returned detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMemberInvitationOptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout params but never attaches. The explicit addView
    // keeps bind on the layout's own root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_member_invitation_options_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMemberInvitationOptionsItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first missing one by name.
    String missingId;
    // The name stored last before a break is what the exception reports. For example, if the
    // RadioGroup invitationOptionsLayout is missing, the message ends in "invitationOptionsLayout"
    // and the three later IDs are not looked up.
    missing: {
      missingId = "avatarImageView";
      ImageView avatarImage = rootView.findViewById(R.id.avatarImageView);
      if (avatarImage == null) {
        break missing;
      }

      missingId = "descriptionTextView";
      TextView description = rootView.findViewById(R.id.descriptionTextView);
      if (description == null) {
        break missing;
      }

      missingId = "doNotInviteRadioButton";
      RadioButton doNotInviteRadioButton = rootView.findViewById(R.id.doNotInviteRadioButton);
      if (doNotInviteRadioButton == null) {
        break missing;
      }

      missingId = "emailAmdSMSRadioButton";
      RadioButton emailAndSmsRadioButton = rootView.findViewById(R.id.emailAmdSMSRadioButton);
      if (emailAndSmsRadioButton == null) {
        break missing;
      }

      missingId = "emailInviteRadioButton";
      RadioButton emailInviteRadioButton = rootView.findViewById(R.id.emailInviteRadioButton);
      if (emailInviteRadioButton == null) {
        break missing;
      }

      missingId = "fullNameTextView";
      TextView fullName = rootView.findViewById(R.id.fullNameTextView);
      if (fullName == null) {
        break missing;
      }

      missingId = "invitationOptionsLayout";
      RadioGroup invitationOptionsLayout = rootView.findViewById(R.id.invitationOptionsLayout);
      if (invitationOptionsLayout == null) {
        break missing;
      }

      missingId = "phoneNeonField";
      NeonInlinePhoneInputField phoneField = rootView.findViewById(R.id.phoneNeonField);
      if (phoneField == null) {
        break missing;
      }

      missingId = "phoneTitleTextView";
      TextView phoneTitle = rootView.findViewById(R.id.phoneTitleTextView);
      if (phoneTitle == null) {
        break missing;
      }

      missingId = "textViewEdit";
      TextView textViewEdit = rootView.findViewById(R.id.textViewEdit);
      if (textViewEdit == null) {
        break missing;
      }

      // Reached only when all ten IDs were found. The root must be a RelativeLayout, or this cast
      // throws a ClassCastException.
      return new ViewMemberInvitationOptionsItemBinding((RelativeLayout) rootView, avatarImage,
          description, doNotInviteRadioButton, emailAndSmsRadioButton, emailInviteRadioButton,
          fullName, invitationOptionsLayout, phoneField, phoneTitle, textViewEdit);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
