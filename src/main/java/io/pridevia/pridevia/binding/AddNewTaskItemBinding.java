/*
 * Inflates or wraps the view_add_new_task_item layout and exposes its LinearLayout root plus two
 * child LinearLayouts as final fields. Both inflate overloads end in bind. bind looks up six child
 * IDs in a fixed order and stops at the first absent one with a NullPointerException naming it. An
 * instance is created only after all six are found, so a live binding never holds a null view.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import io.pridevia.colonialinternacional.R;

public final class AddNewTaskItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addNewTemplate;

  @NonNull
  public final LinearLayout itemLayout;

  /**
   * bind must find all six children before this runs, but only the root, addNewTemplate and
   * itemLayout are kept as fields; the guideline, the two images and the text view are not stored.
   */
  private AddNewTaskItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addNewTemplate, @NonNull Guideline guideline2,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull LinearLayout itemLayout, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.addNewTemplate = addNewTemplate;
    this.itemLayout = itemLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no LayoutParams from a parent, so its layout_*
    // attributes take effect only once whoever adds it supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false always defers attaching: a non-null parent only supplies LayoutParams here,
    // and the addView below does the attaching. With attachToParent true and a null parent, that
    // addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.view_add_new_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewTaskItemBinding bind(@NonNull View rootView) {
    // Each required view records its name so the first missing one can be reported.
    int id;
    String missingName;
    missingId: {
      id = R.id.AddNewTemplate;
      missingName = "AddNewTemplate";
      // findViewById searches rootView itself and its descendants. Its generic result is cast to
      // the declared local type, so an ID bound to a different widget class throws
      // ClassCastException instead of reaching the null check.
      LinearLayout addNewTemplate = rootView.findViewById(id);
      if (addNewTemplate == null) {
        break missingId;
      }

      id = R.id.guideline2;
      missingName = "guideline2";
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      missingName = "imageView2";
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      missingName = "imageView3";
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      missingName = "itemLayout";
      LinearLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.textView2;
      missingName = "textView2";
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type throws ClassCastException here
      // even when every child was found.
      return new AddNewTaskItemBinding((LinearLayout) rootView, addNewTemplate, guideline2,
          imageView2, imageView3, itemLayout, textView2);
    }
    // Reached only through a break. For example, if guideline2 and imageView3 are both absent, the
    // checks stop at guideline2 and the message reads "Missing required view with ID: guideline2".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
