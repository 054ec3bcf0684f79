/*
 * Binds the activity_calculator_pre_setup layout: a RelativeLayout root holding a header, a
 * question, a SteppedSlider, a KeyboardAwareEditText, a current-value label and a nested
 * bottom-button section. inflate builds the view tree and hands it to bind. bind resolves seven
 * IDs in order, wraps the button section in its own BottomButtonBinding, and throws
 * NullPointerException naming the first absent ID. A successful bind yields an object whose public
 * fields are all non-null and final.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.KeyboardAwareEditText;
import io.pridevia.pridevia.presentation.views.SteppedSlider;

public final class CalculatorPreSetupBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final SteppedSlider amountSlider;

  /**
   * A nested binding rather than a raw view, so callers reach the button section's children
   * through BottomButtonBinding's fields.
   */
  @NonNull
  public final BottomButtonBinding buttonLayout;

  @NonNull
  public final TextView currentValueText;

  @NonNull
  public final KeyboardAwareEditText inputEditText;

  @NonNull
  public final TextView questionText;

  /**
   * bind requires separatorView to exist, but it is not stored; the other six children become
   * final fields.
   */
  private CalculatorPreSetupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView headerText, @NonNull SteppedSlider amountSlider,
      @NonNull BottomButtonBinding buttonLayout, @NonNull TextView currentValueText,
      @NonNull KeyboardAwareEditText inputEditText, @NonNull View separatorView,
      @NonNull TextView questionText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.amountSlider = amountSlider;
    this.buttonLayout = buttonLayout;
    this.currentValueText = currentValueText;
    this.inputEditText = inputEditText;
    this.questionText = questionText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalculatorPreSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalculatorPreSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams; the addView below attaches the view, and
    // it throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.activity_calculator_pre_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalculatorPreSetupBinding bind(@NonNull View rootView) {
    // Each required view records its name so the first missing one can be reported.
    int id;
    String missingName;
    missingId: {
      // The field is called headerText, but the lookup and the error message use the ID name
      // activityHeaderTextView, so search the layout for that name when this check fails.
      id = R.id.activityHeaderTextView;
      missingName = "activityHeaderTextView";
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.amountSlider;
      missingName = "amountSlider";
      SteppedSlider amountSlider = rootView.findViewById(id);
      if (amountSlider == null) {
        break missingId;
      }

      id = R.id.buttonLinearLayout;
      missingName = "buttonLinearLayout";
      // Looked up as a plain View because only its subtree matters. The null check must come
      // before BottomButtonBinding.bind, which receives this view as its root.
      View buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }
      // Runs before currentValueTextView and the later IDs are checked, so anything this call
      // raises surfaces ahead of a missing later view.
      BottomButtonBinding buttonLayoutBinding = BottomButtonBinding.bind(buttonLayout);

      id = R.id.currentValueTextView;
      missingName = "currentValueTextView";
      TextView currentValueText = rootView.findViewById(id);
      if (currentValueText == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      missingName = "inputEditText";
      KeyboardAwareEditText inputEditText = rootView.findViewById(id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.separatorView;
      missingName = "separatorView";
      View separatorView = rootView.findViewById(id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.textViewQuestion;
      missingName = "textViewQuestion";
      // The field is questionText, but a failure reports textViewQuestion.
      TextView questionText = rootView.findViewById(id);
      if (questionText == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is any type other than RelativeLayout, even
      // when every child was found.
      return new CalculatorPreSetupBinding((RelativeLayout) rootView, headerText, amountSlider,
          buttonLayoutBinding, currentValueText, inputEditText, separatorView, questionText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
