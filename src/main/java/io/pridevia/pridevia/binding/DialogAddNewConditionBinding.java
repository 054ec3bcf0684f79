/*
 * Wraps the add-new-condition dialog layout and exposes its close button, three option rows (new
 * document, new template, smart form), progress bar and title text as typed fields. The inflate
 * overloads parse R.layout.dialog_add_new_condition and hand the root to bind. bind looks up
 * twenty-two child IDs in a fixed order and throws on the first absent one. It calls the private
 * constructor only when every lookup succeeds and the root is a ConstraintLayout.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.colonialinternacional.R;

public final class DialogAddNewConditionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.btnClose. The field name differs from that layout ID, and the ID is what
   * appears in any missing-view error.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * The three option rows are bound from R.id.optionNewDocument, R.id.optionNewTemplate and
   * R.id.optionSmartForm, so their error names drop the Layout suffix used by these fields.
   */
  @NonNull
  public final ConstraintLayout optionNewDocumentLayout;

  @NonNull
  public final ConstraintLayout optionNewTemplateLayout;

  @NonNull
  public final ConstraintLayout optionSmartFormLayout;

  /**
   * Bound from R.id.progressLoadingTemplates.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound from R.id.textViewTitleNewTask, which arrives through the constructor's titleTextView
   * parameter.
   */
  @NonNull
  public final TextView titleTextView;

  /**
   * Takes all twenty-two looked-up views but keeps six. The icons, dividers, constraintLayout4 and
   * the numbered text views are only checked for presence, so deleting any of them from the layout
   * makes bind throw.
   */
  private DialogAddNewConditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout constraintLayout4,
      @NonNull View dividerView, @NonNull View dividerView3, @NonNull ImageView icTemplate,
      @NonNull ImageView imageView17, @NonNull ImageView imageView18,
      @NonNull ImageView imageView19, @NonNull ImageView imageView20,
      @NonNull ImageView imageView202, @NonNull ConstraintLayout optionNewDocumentLayout,
      @NonNull ConstraintLayout optionNewTemplateLayout,
      @NonNull ConstraintLayout optionSmartFormLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView textView29, @NonNull TextView textView47, @NonNull TextView textView5,
      @NonNull TextView textView50, @NonNull TextView textView51, @NonNull TextView textView52,
      @NonNull TextView textView522, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.optionNewDocumentLayout = optionNewDocumentLayout;
    this.optionNewTemplateLayout = optionNewTemplateLayout;
    this.optionSmartFormLayout = optionSmartFormLayout;
    this.progressBar = progressBar;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogAddNewConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddNewConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned root is the dialog layout itself. parent only supplies
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_new_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddNewConditionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its name set for the error below.
    int id;
    String missingId;
    missingId: {
      // Error names come from the layout IDs, not the field names: a layout without btnClose fails
      // with "Missing required view with ID: btnClose", although the field is closeButton.
      id = R.id.btnClose;
      missingId = "btnClose";
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      missingId = "constraintLayout4";
      ConstraintLayout constraintLayout4 = rootView.findViewById(id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.dividerView;
      missingId = "dividerView";
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.dividerView3;
      missingId = "dividerView3";
      View dividerView3 = rootView.findViewById(id);
      if (dividerView3 == null) {
        break missingId;
      }

      // R.id.ic_template is reported in camel case, so its error reads icTemplate rather than the
      // underscored ID.
      id = R.id.ic_template;
      missingId = "icTemplate";
      ImageView icTemplate = rootView.findViewById(id);
      if (icTemplate == null) {
        break missingId;
      }

      id = R.id.imageView17;
      missingId = "imageView17";
      ImageView imageView17 = rootView.findViewById(id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.imageView18;
      missingId = "imageView18";
      ImageView imageView18 = rootView.findViewById(id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.imageView19;
      missingId = "imageView19";
      ImageView imageView19 = rootView.findViewById(id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.imageView20;
      missingId = "imageView20";
      ImageView imageView20 = rootView.findViewById(id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.imageView202;
      missingId = "imageView202";
      ImageView imageView202 = rootView.findViewById(id);
      if (imageView202 == null) {
        break missingId;
      }

      id = R.id.optionNewDocument;
      missingId = "optionNewDocument";
      ConstraintLayout optionNewDocumentLayout = rootView.findViewById(id);
      if (optionNewDocumentLayout == null) {
        break missingId;
      }

      id = R.id.optionNewTemplate;
      missingId = "optionNewTemplate";
      ConstraintLayout optionNewTemplateLayout = rootView.findViewById(id);
      if (optionNewTemplateLayout == null) {
        break missingId;
      }

      id = R.id.optionSmartForm;
      missingId = "optionSmartForm";
      ConstraintLayout optionSmartFormLayout = rootView.findViewById(id);
      if (optionSmartFormLayout == null) {
        break missingId;
      }

      // A missing progress view is reported as progressLoadingTemplates, not progressBar.
      id = R.id.progressLoadingTemplates;
      missingId = "progressLoadingTemplates";
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView29;
      missingId = "textView29";
      TextView textView29 = rootView.findViewById(id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView47;
      missingId = "textView47";
      TextView textView47 = rootView.findViewById(id);
      if (textView47 == null) {
        break missingId;
      }

      id = R.id.textView5;
      missingId = "textView5";
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView50;
      missingId = "textView50";
      TextView textView50 = rootView.findViewById(id);
      if (textView50 == null) {
        break missingId;
      }

      id = R.id.textView51;
      missingId = "textView51";
      TextView textView51 = rootView.findViewById(id);
      if (textView51 == null) {
        break missingId;
      }

      id = R.id.textView52;
      missingId = "textView52";
      TextView textView52 = rootView.findViewById(id);
      if (textView52 == null) {
        break missingId;
      }

      id = R.id.textView522;
      missingId = "textView522";
      TextView textView522 = rootView.findViewById(id);
      if (textView522 == null) {
        break missingId;
      }

      id = R.id.textViewTitleNewTask;
      missingId = "textViewTitleNewTask";
      TextView textViewTitleNewTask = rootView.findViewById(id);
      if (textViewTitleNewTask == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above.
      // The ConstraintLayout cast throws ClassCastException if the root is another type.
      return new DialogAddNewConditionBinding((ConstraintLayout) rootView, closeButton,
          constraintLayout4, dividerView, dividerView3, icTemplate, imageView17, imageView18,
          imageView19, imageView20, imageView202, optionNewDocumentLayout, optionNewTemplateLayout,
          optionSmartFormLayout, progressBar, textView29, textView47, textView5, textView50,
          textView51, textView52, textView522, textViewTitleNewTask);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
