/*
 * Holds typed references to the views of the activity_add_template layout so callers can reach
 * them without searching the tree again. Either inflate overload creates the layout and hands its
 * root to bind. bind looks up each required view in a fixed order and throws NullPointerException
 * naming the first absent one; otherwise it builds the binding through the private constructor.
 * The bottom button area is wrapped in its own BottomButtonBinding, and getRoot returns the same
 * root that bind received.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class AddTemplateBinding {
    private final ConstraintLayout rootView;

    /**
     * Wraps the view found under bottomButtonLayoutTaskTemplate, which bind hands to
     * BottomButtonBinding.bind; the field name differs from that ID, so a missing-view message
     * reports the ID rather than this name.
     */
    public final BottomButtonBinding bottomButtonLayout;

    public final RecyclerView taskActRecyclerView;

    public final Spinner templateSpinner;


    /**
     * Receives every view bind found but keeps only the root and the three public ones; the others
     * are checked for presence only.
     */
    private AddTemplateBinding(ConstraintLayout rootView, BottomButtonBinding bottomButtonLayout,
            ConstraintLayout contentTemp, RecyclerView taskActRecyclerView, Spinner templateSpinner,
            TextView textView3) {
        this.rootView = rootView;
        this.bottomButtonLayout = bottomButtonLayout;
        this.taskActRecyclerView = taskActRecyclerView;
        this.templateSpinner = templateSpinner;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AddTemplateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the root itself, so parent still supplies layout
     * parameters; parent must be non-null when attachToParent is true, or the addView call throws
     * a NullPointerException.
     */
    public static AddTemplateBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_add_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AddTemplateBinding bind(View rootView) {
        // Each view's name is recorded before its lookup so that the first missing one is reported.
        String missingId;
        missingId: {
            missingId = "bottomButtonLayoutTaskTemplate";
            View bottomButtonLayoutTaskTemplate = rootView.findViewById(R.id.bottomButtonLayoutTaskTemplate);
            if (bottomButtonLayoutTaskTemplate == null) {
                break missingId;
            }
            BottomButtonBinding bottomButtonLayout = BottomButtonBinding.bind(bottomButtonLayoutTaskTemplate);

            missingId = "contentTemp";
            ConstraintLayout contentTemp = rootView.findViewById(R.id.contentTemp);
            if (contentTemp == null) {
                break missingId;
            }

            missingId = "rvTaskAct";
            RecyclerView taskActRecyclerView = rootView.findViewById(R.id.rvTaskAct);
            if (taskActRecyclerView == null) {
                break missingId;
            }

            missingId = "spinnerTemplate";
            Spinner templateSpinner = rootView.findViewById(R.id.spinnerTemplate);
            if (templateSpinner == null) {
                break missingId;
            }

            missingId = "textView3";
            TextView textView3 = rootView.findViewById(R.id.textView3);
            if (textView3 == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException here, after all lookups have succeeded.
            return new AddTemplateBinding((ConstraintLayout) rootView, bottomButtonLayout,
                    contentTemp, taskActRecyclerView, templateSpinner, textView3);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
