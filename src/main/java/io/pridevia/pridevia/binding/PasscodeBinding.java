/*
 * Inflates the activity_passcode layout, or wraps one inflated elsewhere, and resolves a keypad of
 * ten digit buttons, a delete button, four dot images, four sign text views and a title into
 * public fields. bind looks up twenty-one IDs, one more than it stores: fingerButton must exist in
 * the layout but is not kept. Both inflate overloads delegate to bind, so a layout change that
 * drops or retypes any of these views surfaces as an exception on the first bind.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

/**
 * Binds the views of the activity_passcode layout.
 */
public final class PasscodeBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the passed view to RelativeLayout before
   * it is stored here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton deleteButton;

  /**
   * Four ImageViews named by position, dot1 to dot4; each is a required lookup, so a layout with
   * fewer dots fails to bind.
   */
  @NonNull
  public final ImageView dot1ImageView;

  @NonNull
  public final ImageView dot2ImageView;

  @NonNull
  public final ImageView dot3ImageView;

  @NonNull
  public final ImageView dot4ImageView;

  /**
   * Digit button fields are declared in alphabetical order of their names, not numeric order, and
   * the constructor parameters and the call in bind follow that same order.
   */
  @NonNull
  public final Button eightButton;

  @NonNull
  public final Button fiveButton;

  @NonNull
  public final Button fourButton;

  @NonNull
  public final Button nineButton;

  @NonNull
  public final Button oneButton;

  @NonNull
  public final Button sevenButton;

  /**
   * Four TextViews named by position, sign1 to sign4, each also required by bind.
   */
  @NonNull
  public final TextView sign1TextView;

  @NonNull
  public final TextView sign2TextView;

  @NonNull
  public final TextView sign3TextView;

  @NonNull
  public final TextView sign4TextView;

  @NonNull
  public final Button sixButton;

  @NonNull
  public final Button threeButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Button twoButton;

  /**
   * Last of the twenty stored views; the constructor sets every public field exactly once.
   */
  @NonNull
  public final Button zeroButton;

  /**
   * Takes twenty-one views but stores twenty, with fingerButton accepted only because bind passes
   * it. Most parameters come in long runs of Buttons, ImageViews or TextViews, so the compiler
   * cannot catch two swapped arguments.
   */
  private PasscodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton deleteButton,
      @NonNull ImageView dot1ImageView, @NonNull ImageView dot2ImageView,
      @NonNull ImageView dot3ImageView, @NonNull ImageView dot4ImageView,
      @NonNull Button eightButton, @NonNull Button fingerButton, @NonNull Button fiveButton,
      @NonNull Button fourButton, @NonNull Button nineButton, @NonNull Button oneButton,
      @NonNull Button sevenButton,
      @NonNull TextView sign1TextView, @NonNull TextView sign2TextView,
      @NonNull TextView sign3TextView, @NonNull TextView sign4TextView, @NonNull Button sixButton,
      @NonNull Button threeButton, @NonNull TextView titleTextView, @NonNull Button twoButton,
      @NonNull Button zeroButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.dot1ImageView = dot1ImageView;
    this.dot2ImageView = dot2ImageView;
    this.dot3ImageView = dot3ImageView;
    this.dot4ImageView = dot4ImageView;
    this.eightButton = eightButton;
    this.fiveButton = fiveButton;
    this.fourButton = fourButton;
    this.nineButton = nineButton;
    this.oneButton = oneButton;
    this.sevenButton = sevenButton;
    this.sign1TextView = sign1TextView;
    this.sign2TextView = sign2TextView;
    this.sign3TextView = sign3TextView;
    this.sign4TextView = sign4TextView;
    this.sixButton = sixButton;
    this.threeButton = threeButton;
    this.titleTextView = titleTextView;
    this.twoButton = twoButton;
    this.zeroButton = zeroButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than the parent, which
    // bind needs in order to cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_passcode, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeBinding bind(@NonNull View rootView) {
    String missingId;
    // Labeled block: every failed lookup breaks here with missingId set to the ID just tried, and
    // leaving the block reaches the throw; only a full set of successful lookups reaches the
    // return.
    missingId: {
      // IDs are checked in alphabetical order, so with both deleteButton and zeroButton absent the
      // exception names deleteButton.
      missingId = "deleteButton";
      ImageButton deleteButton = rootView.findViewById(R.id.deleteButton);
      if (deleteButton == null) {
        break missingId;
      }

      missingId = "dot1ImageView";
      ImageView dot1ImageView = rootView.findViewById(R.id.dot1ImageView);
      if (dot1ImageView == null) {
        break missingId;
      }

      missingId = "dot2ImageView";
      ImageView dot2ImageView = rootView.findViewById(R.id.dot2ImageView);
      if (dot2ImageView == null) {
        break missingId;
      }

      missingId = "dot3ImageView";
      ImageView dot3ImageView = rootView.findViewById(R.id.dot3ImageView);
      if (dot3ImageView == null) {
        break missingId;
      }

      missingId = "dot4ImageView";
      ImageView dot4ImageView = rootView.findViewById(R.id.dot4ImageView);
      if (dot4ImageView == null) {
        break missingId;
      }

      missingId = "eightButton";
      Button eightButton = rootView.findViewById(R.id.eightButton);
      if (eightButton == null) {
        break missingId;
      }

      missingId = "fingerButton";
      // Required even though no field holds it; removing fingerButton from the layout makes every
      // bind throw.
      Button fingerButton = rootView.findViewById(R.id.fingerButton);
      if (fingerButton == null) {
        break missingId;
      }

      missingId = "fiveButton";
      Button fiveButton = rootView.findViewById(R.id.fiveButton);
      if (fiveButton == null) {
        break missingId;
      }

      missingId = "fourButton";
      Button fourButton = rootView.findViewById(R.id.fourButton);
      if (fourButton == null) {
        break missingId;
      }

      missingId = "nineButton";
      Button nineButton = rootView.findViewById(R.id.nineButton);
      if (nineButton == null) {
        break missingId;
      }

      missingId = "oneButton";
      Button oneButton = rootView.findViewById(R.id.oneButton);
      if (oneButton == null) {
        break missingId;
      }

      missingId = "sevenButton";
      Button sevenButton = rootView.findViewById(R.id.sevenButton);
      if (sevenButton == null) {
        break missingId;
      }

      missingId = "sign1TextView";
      TextView sign1TextView = rootView.findViewById(R.id.sign1TextView);
      if (sign1TextView == null) {
        break missingId;
      }

      missingId = "sign2TextView";
      TextView sign2TextView = rootView.findViewById(R.id.sign2TextView);
      if (sign2TextView == null) {
        break missingId;
      }

      missingId = "sign3TextView";
      TextView sign3TextView = rootView.findViewById(R.id.sign3TextView);
      if (sign3TextView == null) {
        break missingId;
      }

      missingId = "sign4TextView";
      TextView sign4TextView = rootView.findViewById(R.id.sign4TextView);
      if (sign4TextView == null) {
        break missingId;
      }

      missingId = "sixButton";
      Button sixButton = rootView.findViewById(R.id.sixButton);
      if (sixButton == null) {
        break missingId;
      }

      missingId = "threeButton";
      Button threeButton = rootView.findViewById(R.id.threeButton);
      if (threeButton == null) {
        break missingId;
      }

      missingId = "titleTextView";
      TextView titleTextView = rootView.findViewById(R.id.titleTextView);
      if (titleTextView == null) {
        break missingId;
      }

      missingId = "twoButton";
      Button twoButton = rootView.findViewById(R.id.twoButton);
      if (twoButton == null) {
        break missingId;
      }

      missingId = "zeroButton";
      Button zeroButton = rootView.findViewById(R.id.zeroButton);
      if (zeroButton == null) {
        break missingId;
      }

      // Arguments are positional: eightButton, fingerButton and fiveButton follow in that order to
      // match the constructor, and shifting one Button would bind, for example, the eight key to
      // fiveButton without a compile error.
      return new PasscodeBinding((RelativeLayout) rootView, deleteButton, dot1ImageView,
          dot2ImageView, dot3ImageView, dot4ImageView, eightButton, fingerButton, fiveButton,
          fourButton, nineButton, oneButton, sevenButton, sign1TextView, sign2TextView, sign3TextView,
          sign4TextView, sixButton, threeButton, titleTextView, twoButton, zeroButton);
    }
    // The message names the first missing ID, for example Missing required view with ID:
    // dot3ImageView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
