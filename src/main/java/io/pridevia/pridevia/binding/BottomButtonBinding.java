/*
 * Finds the bottom action button inside a view the caller has already inflated, and fails at once
 * when the button is absent.
 */
package io.pridevia.pridevia.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import io.pridevia.colonialinternacional.R;

/**
 * Binds a layout with a bottom action button.
 */
public final class BottomButtonBinding {
  @NonNull
  public final Button actionBottomButton;

  private BottomButtonBinding(@NonNull LinearLayout rootView, @NonNull Button actionBottomButton) {
    this.actionBottomButton = actionBottomButton;
  }

  @NonNull
  public static BottomButtonBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "actionBottomButton";
      Button actionBottomButton = rootView.findViewById(R.id.actionBottomButton);
      if (actionBottomButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the passed root is not a LinearLayout, even though
      // the root is not kept.
      return new BottomButtonBinding((LinearLayout) rootView, actionBottomButton);
    }
    // Reached only through the break above, with missingId naming actionBottomButton.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
