/*
 * Binds the views of the fragment_complete_task_dialog layout, whose root is a FrameLayout, and
 * exposes its approve-all and skip-approvals buttons. inflate builds the view tree and passes it
 * to bind. bind searches for eleven views in sequence and stops at the first absent one with a
 * NullPointerException naming it, so a successful binding means all eleven exist. getRoot returns
 * the root the binding was built from.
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

import androidx.constraintlayout.widget.Guideline;

import io.pridevia.colonialinternacional.R;

public final class CompleteTaskDialogBinding {
    private final FrameLayout rootView;

    /**
     * Looked up through R.id.button_approve_all; a missing view is reported as buttonApproveAll,
     * the camel-cased form of that ID, which also differs from this field's name.
     */
    public final Button approveAllButton;

    public final Button skipApprovalsButton;


    /**
     * Only the root and the two Button parameters are stored; the image views, guideline, layout
     * and text views must be present for bind to succeed but cannot be reached through the
     * binding.
     */
    private CompleteTaskDialogBinding(FrameLayout rootView, ImageView btnApproveAllCompleteTask,
            ImageView btnskipCompleteTask, Button approveAllButton, Button skipApprovalsButton,
            Guideline guideline8, ImageView imageView5, LinearLayout linearLayout,
            TextView textView4, TextView textView6, TextView tvCompleteTemplate,
            TextView tvSubCompleteTemplate) {
        this.rootView = rootView;
        this.approveAllButton = approveAllButton;
        this.skipApprovalsButton = skipApprovalsButton;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater creates no LayoutParams for the root, so the layout
     * attributes on the root element have no effect until the caller adds the root with parameters
     * of its own.
     */
    public static CompleteTaskDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CompleteTaskDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_complete_task_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CompleteTaskDialogBinding bind(View rootView) {
        // Each view's name is recorded before its lookup so that the first missing one is reported.
        String missingId;
        missingId: {
            missingId = "btnApproveAllCompleteTask";
            // findViewById is generic, so this assignment casts the result; a view with this ID
            // but of another class throws ClassCastException here instead of the missing-view
            // error.
            ImageView btnApproveAllCompleteTask = rootView.findViewById(R.id.btnApproveAllCompleteTask);
            if (btnApproveAllCompleteTask == null) {
                break missingId;
            }

            missingId = "btnskipCompleteTask";
            ImageView btnskipCompleteTask = rootView.findViewById(R.id.btnskipCompleteTask);
            if (btnskipCompleteTask == null) {
                break missingId;
            }

            missingId = "buttonApproveAll";
            Button approveAllButton = rootView.findViewById(R.id.button_approve_all);
            if (approveAllButton == null) {
                break missingId;
            }

            missingId = "buttonSkipApprovals";
            Button skipApprovalsButton = rootView.findViewById(R.id.button_skip_approvals);
            if (skipApprovalsButton == null) {
                break missingId;
            }

            missingId = "guideline8";
            Guideline guideline8 = rootView.findViewById(R.id.guideline8);
            if (guideline8 == null) {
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

            missingId = "textView4";
            TextView textView4 = rootView.findViewById(R.id.textView4);
            if (textView4 == null) {
                break missingId;
            }

            missingId = "textView6";
            TextView textView6 = rootView.findViewById(R.id.textView6);
            if (textView6 == null) {
                break missingId;
            }

            missingId = "tvCompleteTemplate";
            TextView tvCompleteTemplate = rootView.findViewById(R.id.tvCompleteTemplate);
            if (tvCompleteTemplate == null) {
                break missingId;
            }

            missingId = "tvSubCompleteTemplate";
            TextView tvSubCompleteTemplate = rootView.findViewById(R.id.tvSubCompleteTemplate);
            if (tvSubCompleteTemplate == null) {
                break missingId;
            }

            return new CompleteTaskDialogBinding((FrameLayout) rootView, btnApproveAllCompleteTask,
                    btnskipCompleteTask, approveAllButton, skipApprovalsButton, guideline8,
                    imageView5, linearLayout, textView4, textView6, tvCompleteTemplate,
                    tvSubCompleteTemplate);
        }
        // Reached only through a break, and the message takes the name recorded last; for example,
        // a layout lacking textView6 ends with "Missing required view with ID: textView6", and
        // tvCompleteTemplate is never searched for.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
