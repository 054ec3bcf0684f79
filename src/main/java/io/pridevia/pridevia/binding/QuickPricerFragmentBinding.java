/*
 * Inflates the fragment_quick_pricer layout, or wraps one inflated elsewhere, and resolves eight
 * child views, keeping five of them as public fields. buttonLinearLayout, contentScrollView and
 * separator2 must exist but are not stored. Both inflate overloads pass their root to bind, which
 * requires a RelativeLayout root and throws with the first missing ID.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.colonialinternacional.R;

/**
 * Binds the views of the fragment_quick_pricer layout.
 */
public final class QuickPricerFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView advancedIcon;

  @NonNull
  public final TextView advancedTitle;

  /**
   * Typed LinearLayout, while clShowAdvancedOptions below is a ConstraintLayout; each type must
   * match the class declared in the layout or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout clAdvancedOptions;

  @NonNull
  public final ConstraintLayout clShowAdvancedOptions;

  @NonNull
  public final Button loadPrograms;

  /**
   * Nine parameters, but only the root and five views are assigned; buttonLinearLayout,
   * contentScrollView and separator2 are received and dropped.
   */
  private QuickPricerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView advancedIcon, @NonNull TextView advancedTitle,
      @NonNull LinearLayout buttonLinearLayout, @NonNull LinearLayout clAdvancedOptions,
      @NonNull ConstraintLayout clShowAdvancedOptions, @NonNull ScrollView contentScrollView,
      @NonNull Button loadPrograms, @NonNull View separator2) {
    this.rootView = rootView;
    this.advancedIcon = advancedIcon;
    this.advancedTitle = advancedTitle;
    this.clAdvancedOptions = clAdvancedOptions;
    this.clShowAdvancedOptions = clShowAdvancedOptions;
    this.loadPrograms = loadPrograms;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickPricerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickPricerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflate returning the fragment's own root, which bind casts to
    // RelativeLayout; a non-null parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.fragment_quick_pricer, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickPricerFragmentBinding bind(@NonNull View rootView) {
    String missingId;
    // Eight lookups run in alphabetical ID order and the first absent one is reported, so with
    // contentScrollView and separator2 both missing the message names contentScrollView.
    missingId: {
      missingId = "advancedIcon";
      ImageView advancedIcon = rootView.findViewById(R.id.advancedIcon);
      if (advancedIcon == null) {
        break missingId;
      }

      missingId = "advancedTitle";
      TextView advancedTitle = rootView.findViewById(R.id.advancedTitle);
      if (advancedTitle == null) {
        break missingId;
      }

      missingId = "buttonLinearLayout";
      LinearLayout buttonLinearLayout = rootView.findViewById(R.id.buttonLinearLayout);
      if (buttonLinearLayout == null) {
        break missingId;
      }

      missingId = "clAdvancedOptions";
      LinearLayout clAdvancedOptions = rootView.findViewById(R.id.clAdvancedOptions);
      if (clAdvancedOptions == null) {
        break missingId;
      }

      missingId = "clShowAdvancedOptions";
      // A layout using another class for this ID makes the assignment throw ClassCastException
      // rather than break to the missing-ID path.
      ConstraintLayout clShowAdvancedOptions = rootView.findViewById(R.id.clShowAdvancedOptions);
      if (clShowAdvancedOptions == null) {
        break missingId;
      }

      missingId = "contentScrollView";
      ScrollView contentScrollView = rootView.findViewById(R.id.contentScrollView);
      if (contentScrollView == null) {
        break missingId;
      }

      missingId = "loadPrograms";
      Button loadPrograms = rootView.findViewById(R.id.loadPrograms);
      if (loadPrograms == null) {
        break missingId;
      }

      missingId = "separator2";
      View separator2 = rootView.findViewById(R.id.separator2);
      if (separator2 == null) {
        break missingId;
      }

      // buttonLinearLayout and clAdvancedOptions are adjacent LinearLayout arguments, so swapping
      // them compiles but stores the button container as clAdvancedOptions.
      return new QuickPricerFragmentBinding((RelativeLayout) rootView, advancedIcon, advancedTitle,
          buttonLinearLayout, clAdvancedOptions, clShowAdvancedOptions, contentScrollView,
          loadPrograms, separator2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
