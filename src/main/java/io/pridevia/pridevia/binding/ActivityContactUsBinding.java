/*
 * Inflates or wraps the contact form layout and exposes its email, full name, subject and
 * multiline message fields plus the send button as final references. Callers get an instance from
 * inflate, which builds the layout and hands it to bind, or by calling bind on a view that already
 * exists. bind looks up eleven child views by id in a fixed order and stops at the first one
 * missing with a NullPointerException that names it. Only five of those views are kept as fields,
 * next to the root, which must be a RelativeLayout or the cast in bind throws.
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
import io.pridevia.pridevia.presentation.views.NeonInlineField;
import io.pridevia.pridevia.presentation.views.NeonInlineFieldMultyline;

public final class ActivityContactUsBinding {
  /**
   * The layout's top view, held privately and handed out through getRoot so callers can place the
   * whole form on screen.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NeonInlineField emailField;

  @NonNull
  public final NeonInlineField fullNameField;

  @NonNull
  public final NeonInlineFieldMultyline messageField;

  @NonNull
  public final Button sendMessageButton;

  @NonNull
  public final NeonInlineField subjectField;

  /**
   * Receives every view that bind found, but stores only the form fields and the button; the title
   * text views and the inner layout matter only because bind refuses to continue without them.
   */
  private ActivityContactUsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityEditTask, @NonNull NeonInlineField emailField,
      @NonNull TextView emailTitle, @NonNull NeonInlineField fullNameField,
      @NonNull TextView fullNameTitle, @NonNull NeonInlineFieldMultyline messageField,
      @NonNull TextView messageTitle, @NonNull Button sendMessageButton,
      @NonNull NeonInlineField subjectField, @NonNull TextView subjectTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.emailField = emailField;
    this.fullNameField = fullNameField;
    this.messageField = messageField;
    this.sendMessageButton = sendMessageButton;
    this.subjectField = subjectField;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, because with true the inflater would return the
    // parent instead of the layout's own root; attaching is done by hand afterwards so bind still
    // receives that root.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view it needs, so a missing one can be reported.
    int id;
    String missingId;
    // The labelled block lets any failed lookup break straight to the single throw below, with id
    // and missingId still holding that lookup's values; reaching the return means every view was
    // found.
    missingId: {
      id = R.id.activity_edit_task;
      missingId = "activityEditTask";
      // The cast assumes the view with this id is a RelativeLayout; a view of another type raises
      // ClassCastException rather than the missing-view error.
      RelativeLayout activityEditTask = (RelativeLayout) rootView.findViewById(id);
      if (activityEditTask == null) {
        break missingId;
      }

      id = R.id.emailNeonField;
      missingId = "emailNeonField";
      NeonInlineField emailField = (NeonInlineField) rootView.findViewById(id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.emailTitle;
      missingId = "emailTitle";
      TextView emailTitle = (TextView) rootView.findViewById(id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.fullNameNeonField;
      missingId = "fullNameNeonField";
      NeonInlineField fullNameField = (NeonInlineField) rootView.findViewById(id);
      if (fullNameField == null) {
        break missingId;
      }

      id = R.id.fullNameTitle;
      missingId = "fullNameTitle";
      TextView fullNameTitle = (TextView) rootView.findViewById(id);
      if (fullNameTitle == null) {
        break missingId;
      }

      id = R.id.messageNeonField;
      missingId = "messageNeonField";
      NeonInlineFieldMultyline messageField = (NeonInlineFieldMultyline) rootView.findViewById(id);
      if (messageField == null) {
        break missingId;
      }

      id = R.id.messageTitle;
      missingId = "messageTitle";
      TextView messageTitle = (TextView) rootView.findViewById(id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.sendMessageButton;
      missingId = "sendMessageButton";
      Button sendMessageButton = (Button) rootView.findViewById(id);
      if (sendMessageButton == null) {
        break missingId;
      }

      id = R.id.subjectNeonField;
      missingId = "subjectNeonField";
      NeonInlineField subjectField = (NeonInlineField) rootView.findViewById(id);
      if (subjectField == null) {
        break missingId;
      }

      id = R.id.subjectTitle;
      missingId = "subjectTitle";
      TextView subjectTitle = (TextView) rootView.findViewById(id);
      if (subjectTitle == null) {
        break missingId;
      }

      // This id is taken from the Places library's resource class, not from the app's own R class.
      id = com.google.android.libraries.places.R.id.title;
      missingId = "title";
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if bind is given a root that is not a
      // RelativeLayout, even when every child was found.
      return new ActivityContactUsBinding((RelativeLayout) rootView, activityEditTask, emailField,
          emailTitle, fullNameField, fullNameTitle, messageField, messageTitle, sendMessageButton,
          subjectField, subjectTitle, title);
    }
    // Reached only through a break; for example, if no view has the emailNeonField id, missingId
    // is "emailNeonField" and the message reads "Missing required view with ID: emailNeonField".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
