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

/**
 * Holds the views of R.layout.view_add_new_task_item under a LinearLayout root: the "add a new
 * task" and "add a template" rows. guideline2, imageView2, imageView3 and textView2 must exist for
 * bind to succeed but are not kept.
 */
public final class ViewAddNewTaskItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout addNewTemplate;

    @NonNull
    public final LinearLayout itemLayout;

    private ViewAddNewTaskItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addNewTemplate,
            @NonNull Guideline guideline2, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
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
    public static ViewAddNewTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAddNewTaskItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_add_new_task_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAddNewTaskItemBinding bind(@NonNull View rootView) {
        // Each lookup records its ID name so that the first missing view is reported.
        String missingId;
        missingId: {
            missingId = "AddNewTemplate";
            LinearLayout addNewTemplate = rootView.findViewById(R.id.AddNewTemplate);
            if (addNewTemplate == null) {
                break missingId;
            }

            missingId = "guideline2";
            Guideline guideline2 = rootView.findViewById(R.id.guideline2);
            if (guideline2 == null) {
                break missingId;
            }

            missingId = "imageView2";
            ImageView imageView2 = rootView.findViewById(R.id.imageView2);
            if (imageView2 == null) {
                break missingId;
            }

            missingId = "imageView3";
            ImageView imageView3 = rootView.findViewById(R.id.imageView3);
            if (imageView3 == null) {
                break missingId;
            }

            missingId = "itemLayout";
            LinearLayout itemLayout = rootView.findViewById(R.id.itemLayout);
            if (itemLayout == null) {
                break missingId;
            }

            missingId = "textView2";
            TextView textView2 = rootView.findViewById(R.id.textView2);
            if (textView2 == null) {
                break missingId;
            }

            // The cast fails if the layout root is not a LinearLayout.
            return new ViewAddNewTaskItemBinding((LinearLayout) rootView, addNewTemplate, guideline2,
                    imageView2, imageView3, itemLayout, textView2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
