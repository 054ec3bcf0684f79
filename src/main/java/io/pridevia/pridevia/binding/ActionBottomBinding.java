/*
 * Finds a bottom action button and its enclosing button container inside a view the caller has
 * already inflated, and exposes the button. There is no inflate method, so callers inflate the
 * layout themselves and pass its root to bind.
 */
package io.pridevia.pridevia.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import io.pridevia.colonialinternacional.R;

/**
 * Binds a layout with a bottom action button inside a button container.
 */
public final class ActionBottomBinding {
  @NonNull
  public final Button actionBottomButton;

  /**
   * Keeps only the button; the root and the container must be found by bind but are not retained.
   */
  private ActionBottomBinding(@NonNull LinearLayout rootView, @NonNull Button actionBottomButton,
      @NonNull LinearLayout buttonLinearLayout) {
    this.actionBottomButton = actionBottomButton;
  }

  @NonNull
  public static ActionBottomBinding bind(@NonNull View rootView) {
    String missingId;
    // Each failed lookup breaks out of this labeled block with missingId naming the absent view,
    // which falls through to the throw.
    missingId: {
      missingId = "actionBottomButton";
      Button actionBottomButton = rootView.findViewById(R.id.actionBottomButton);
      if (actionBottomButton == null) {
        break missingId;
      }

      missingId = "buttonLinearLayout";
      LinearLayout buttonLinearLayout = rootView.findViewById(R.id.buttonLinearLayout);
      if (buttonLinearLayout == null) {
        break missingId;
      }

      return new ActionBottomBinding((LinearLayout) rootView, actionBottomButton,
          buttonLinearLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
