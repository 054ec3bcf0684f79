/*
 * Binds the support options screen: inflate builds activity_support_options, and bind finds the
 * contact-us and send-logs rows and returns them with the LinearLayout root.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import io.pridevia.colonialinternacional.R;

public final class SupportOptionsBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both rows are typed as LinearLayout. Assigning findViewById's result to that type means a
     * view of another class under the same ID throws ClassCastException rather than returning
     * null.
     */
    @NonNull
    public final LinearLayout contactUsLayout;

    @NonNull
    public final LinearLayout sendLogsLayout;

    private SupportOptionsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contactUsLayout, @NonNull LinearLayout sendLogsLayout) {
        this.rootView = rootView;
        this.contactUsLayout = contactUsLayout;
        this.sendLogsLayout = sendLogsLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SupportOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupportOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached and attaches on request, so bind gets this layout's root; a null
        // parent with attachToParent true throws in addView.
        View root = inflater.inflate(R.layout.activity_support_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupportOptionsBinding bind(@NonNull View rootView) {
        // Breaks out with the name of the first required view that is missing.
        String id;
        // contactUsLayout is checked first, so if both rows are missing, the message names
        // contactUsLayout.
        missingId: {
            id = "contactUsLayout";
            LinearLayout contactUsLayout = rootView.findViewById(R.id.contactUsLayout);
            if (contactUsLayout == null) {
                break missingId;
            }

            id = "sendLogsLayout";
            LinearLayout sendLogsLayout = rootView.findViewById(R.id.sendLogsLayout);
            if (sendLogsLayout == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout.
            return new SupportOptionsBinding((LinearLayout) rootView, contactUsLayout, sendLogsLayout);
        }
        // Reached only through a break; id names the missing row.
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
