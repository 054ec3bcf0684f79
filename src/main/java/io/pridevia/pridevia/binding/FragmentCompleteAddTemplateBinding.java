/*
 * Wraps the view tree of the complete-add-template fragment, exposing the completion button as a
 * field and holding the root for getRootView. inflate builds the tree from its layout and passes
 * it to bind; bind can also take an existing tree. bind requires seven child views, including a
 * Guideline, an image and several text views, and throws a NullPointerException naming the first
 * one it cannot find.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import io.pridevia.colonialinternacional.R;

public final class FragmentCompleteAddTemplateBinding {
    /**
     * Root of the tree; bind casts the view it receives to FrameLayout, so the layout root must be
     * a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The only child view exposed as a field; the other views are checked by bind but reached
     * through getRootView if needed.
     */
    @NonNull
    public final Button completeTemplateButton;

    /**
     * Private, so an instance exists only after bind has found all seven views.
     */
    private FragmentCompleteAddTemplateBinding(@NonNull FrameLayout rootView,
            @NonNull Button completeTemplateButton, @NonNull Guideline guideline6,
            @NonNull ImageView imageView5, @NonNull LinearLayout linearLayout,
            @NonNull TextView textView6, @NonNull TextView completeTitleTextView,
            @NonNull TextView completeSubTitleTextView) {
        this.rootView = rootView;
        this.completeTemplateButton = completeTemplateButton;
    }

    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentCompleteAddTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets false so it returns the inflated root, not parent; when attachToParent is
     * true the root is added by hand and parent must be non-null.
     */
    @NonNull
    public static FragmentCompleteAddTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_complete_add_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets missingId before searching, so the name reported always matches the lookup
     * that failed.
     */
    @NonNull
    public static FragmentCompleteAddTemplateBinding bind(@NonNull View rootView) {
        // Holds the name of the view looked up last, reported if it is missing
        String missingId;
        missingId: {
            missingId = "btnCompleteTemplate";
            Button completeTemplateButton = rootView.findViewById(R.id.btnCompleteTemplate);
            if (completeTemplateButton == null) {
                break missingId;
            }

            missingId = "guideline6";
            // A Guideline is a view in the tree too, so its ID must be present like any other or
            // bind fails.
            Guideline guideline6 = rootView.findViewById(R.id.guideline6);
            if (guideline6 == null) {
                break missingId;
            }

            missingId = "imageView5";
            ImageView imageView5 = rootView.findViewById(R.id.imageView5);
            if (imageView5 == null) {
                break missingId;
            }

            missingId = "linearLayout";
            LinearLayout linearLayout = rootView.findViewById(R.id.linearLayout);
            if (linearLayout == null) {
                break missingId;
            }

            missingId = "textView6";
            TextView textView6 = rootView.findViewById(R.id.textView6);
            if (textView6 == null) {
                break missingId;
            }

            missingId = "tvCompleteTemplate";
            TextView completeTitleTextView = rootView.findViewById(R.id.tvCompleteTemplate);
            if (completeTitleTextView == null) {
                break missingId;
            }

            missingId = "tvSubCompleteTemplate";
            TextView completeSubTitleTextView = rootView.findViewById(R.id.tvSubCompleteTemplate);
            if (completeSubTitleTextView == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view; the cast fails if the root is not a
            // FrameLayout.
            return new FragmentCompleteAddTemplateBinding((FrameLayout) rootView,
                    completeTemplateButton, guideline6, imageView5, linearLayout, textView6,
                    completeTitleTextView, completeSubTitleTextView);
        }
        // If tvCompleteTemplate is the first view missing, the message ends in tvCompleteTemplate
        // and tvSubCompleteTemplate is not looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
