/*
 * Binds the invitation options screen: a done button, email and SMS invite rows, user detail text
 * views, a name edit area, a start-loan area and a progress bar. bind checks thirteen IDs in a
 * fixed order and throws on the first missing one, naming its layout ID. The two invite rows are
 * wrapped in nested ButtonCardBinding objects built from their container views. Callers reach
 * those rows through the nested bindings rather than through raw views.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class InvitationOptionsBinding {
  private final RelativeLayout rootView;

  /**
   * Bound from the ID buttonDone. The error text uses that ID rather than the field name.
   */
  @NonNull
  public final Button doneButton;

  /**
   * A nested binding built by ButtonCardBinding.bind from the container with ID
   * inviteWithEmailLayout; the SMS row below is built the same way from inviteWithSMSLayout.
   */
  @NonNull
  public final ButtonCardBinding inviteWithEmailRow;

  @NonNull
  public final ButtonCardBinding inviteWithSmsRow;

  @NonNull
  public final LinearLayout layoutNameEdit;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewEdit;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewPhone;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewUsername;

  @NonNull
  public final TextView viewLoanTextView;

  @NonNull
  public final LinearLayout viewStartLoan;

  private InvitationOptionsBinding(@NonNull RelativeLayout rootView, @NonNull Button doneButton,
      @NonNull View dividerView, @NonNull ButtonCardBinding inviteWithEmailRow,
      @NonNull ButtonCardBinding inviteWithSmsRow, @NonNull LinearLayout layoutNameEdit,
      @NonNull ProgressBar progressBar, @NonNull TextView textViewEdit,
      @NonNull TextView textViewEmail, @NonNull TextView textViewPhone,
      @NonNull TextView textViewTitle, @NonNull TextView textViewUsername,
      @NonNull TextView viewLoanTextView, @NonNull LinearLayout viewStartLoan) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.inviteWithEmailRow = inviteWithEmailRow;
    this.inviteWithSmsRow = inviteWithSmsRow;
    this.layoutNameEdit = layoutNameEdit;
    this.progressBar = progressBar;
    this.textViewEdit = textViewEdit;
    this.textViewEmail = textViewEmail;
    this.textViewPhone = textViewPhone;
    this.textViewTitle = textViewTitle;
    this.textViewUsername = textViewUsername;
    this.viewLoanTextView = viewLoanTextView;
    this.viewStartLoan = viewStartLoan;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvitationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here. Attaching happens in the branch
    // below, so it occurs at most once.
    View root = inflater.inflate(R.layout.activity_invitation_options, parent, false);
    // attachToParent true with a null parent fails at addView, so both must be supplied together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvitationOptionsBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "buttonDone";
      Button doneButton = (Button) rootView.findViewById(R.id.buttonDone);
      if (doneButton == null) {
        break missingId;
      }

      // Looked up without a cast, since any View type satisfies it. Its absence still aborts bind
      // with the ID dividerView.
      missingId = "dividerView";
      View dividerView = rootView.findViewById(R.id.dividerView);
      if (dividerView == null) {
        break missingId;
      }

      missingId = "inviteWithEmailLayout";
      View inviteWithEmailLayout = rootView.findViewById(R.id.inviteWithEmailLayout);
      if (inviteWithEmailLayout == null) {
        break missingId;
      }
      // Only reached after the null check, so ButtonCardBinding.bind never receives a null
      // container.
      ButtonCardBinding inviteWithEmailRow = ButtonCardBinding.bind(inviteWithEmailLayout);

      // The ID uses upper-case SMS while the field is named inviteWithSmsRow. The string here must
      // match the layout ID, not the field.
      missingId = "inviteWithSMSLayout";
      View inviteWithSmsLayout = rootView.findViewById(R.id.inviteWithSMSLayout);
      if (inviteWithSmsLayout == null) {
        break missingId;
      }
      ButtonCardBinding inviteWithSmsRow = ButtonCardBinding.bind(inviteWithSmsLayout);

      missingId = "layoutNameEdit";
      LinearLayout layoutNameEdit = (LinearLayout) rootView.findViewById(R.id.layoutNameEdit);
      if (layoutNameEdit == null) {
        break missingId;
      }

      // InvitationCodeBinding also uses the progressBar ID. Lookups search only this root's
      // subtree, so only this screen's bar is found.
      missingId = "progressBar";
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      missingId = "textViewEdit";
      TextView textViewEdit = (TextView) rootView.findViewById(R.id.textViewEdit);
      if (textViewEdit == null) {
        break missingId;
      }

      missingId = "textViewEmail";
      TextView textViewEmail = (TextView) rootView.findViewById(R.id.textViewEmail);
      if (textViewEmail == null) {
        break missingId;
      }

      missingId = "textViewPhone";
      TextView textViewPhone = (TextView) rootView.findViewById(R.id.textViewPhone);
      if (textViewPhone == null) {
        break missingId;
      }

      missingId = "textViewTitle";
      TextView textViewTitle = (TextView) rootView.findViewById(R.id.textViewTitle);
      if (textViewTitle == null) {
        break missingId;
      }

      missingId = "textViewUsername";
      TextView textViewUsername = (TextView) rootView.findViewById(R.id.textViewUsername);
      if (textViewUsername == null) {
        break missingId;
      }

      missingId = "viewLoanTextView";
      TextView viewLoanTextView = (TextView) rootView.findViewById(R.id.viewLoanTextView);
      if (viewLoanTextView == null) {
        break missingId;
      }

      missingId = "viewStartLoan";
      LinearLayout viewStartLoan = (LinearLayout) rootView.findViewById(R.id.viewStartLoan);
      if (viewStartLoan == null) {
        break missingId;
      }

      // Argument order follows the constructor signature, which puts dividerView after the done
      // button. Swapping two same-typed TextView arguments would still compile but bind the wrong
      // views.
      return new InvitationOptionsBinding((RelativeLayout) rootView, doneButton, dividerView,
          inviteWithEmailRow, inviteWithSmsRow, layoutNameEdit, progressBar, textViewEdit,
          textViewEmail, textViewPhone, textViewTitle, textViewUsername, viewLoanTextView,
          viewStartLoan);
    }
    // Example: a layout lacking textViewPhone but containing every earlier ID ends here with
    // "Missing required view with ID: textViewPhone".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
