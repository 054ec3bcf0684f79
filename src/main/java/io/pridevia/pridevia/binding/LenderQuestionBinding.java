/*
 * Binds the lender question layout: inflate builds it, and bind checks for the two buttons and the
 * question text, throwing on the first absent ID, then keeps the buttons in public fields
 * reachable alongside the root from getRoot.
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

public final class LenderQuestionBinding {
  private final RelativeLayout rootView;

  public final Button noButton;

  public final Button yesButton;

  /**
   * Private, so only bind creates instances, and only once all three lookups have returned
   * non-null views.
   */
  private LenderQuestionBinding(RelativeLayout rootView, Button noButton,
      TextView questionTextView, Button yesButton) {
    this.rootView = rootView;
    this.noButton = noButton;
    this.yesButton = yesButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LenderQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LenderQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind then searches and
    // casts, rather than returning parent.
    View root = inflater.inflate(R.layout.fragment_lender_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LenderQuestionBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first one missing is named in the exception.
    String missingId;
    missingId: {
      missingId = "noButton";
      Button noButton = rootView.findViewById(R.id.noButton);
      if (noButton == null) {
        break missingId;
      }

      missingId = "questionTextView";
      TextView questionTextView = rootView.findViewById(R.id.questionTextView);
      if (questionTextView == null) {
        break missingId;
      }

      missingId = "yesButton";
      Button yesButton = rootView.findViewById(R.id.yesButton);
      if (yesButton == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException after the
      // lookups pass.
      return new LenderQuestionBinding((RelativeLayout) rootView, noButton, questionTextView,
          yesButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
