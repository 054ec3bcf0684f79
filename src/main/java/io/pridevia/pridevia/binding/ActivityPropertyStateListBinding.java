/*
 * Wraps the views of the property-state list screen, a background image, a side index layout and a
 * list, in one object. inflate builds the tree and passes it to bind, or bind is called on an
 * existing tree; bind checks each ID in turn and throws a NullPointerException naming the first
 * one not found.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class ActivityPropertyStateListBinding {
    /**
     * Root of the tree, returned by getRootView; bind casts the view it receives to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView authBackground;

    @NonNull
    public final LinearLayout sideIndexLinearLayout;

    @NonNull
    public final ListView stateListView;

    /**
     * Private, so instances are made only by bind after the three lookups succeed.
     */
    private ActivityPropertyStateListBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView authBackground, @NonNull LinearLayout sideIndexLinearLayout,
            @NonNull ListView stateListView) {
        this.rootView = rootView;
        this.authBackground = authBackground;
        this.sideIndexLinearLayout = sideIndexLinearLayout;
        this.stateListView = stateListView;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ActivityPropertyStateListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation does not attach, so the inflater returns the root itself; it is added to parent by
     * hand, which must then be non-null.
     */
    @NonNull
    public static ActivityPropertyStateListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_property_state_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order authBackground, sideIndexLinearLayout, stateListView, and the first
     * null one ends the block.
     */
    @NonNull
    public static ActivityPropertyStateListBinding bind(@NonNull View rootView) {
        // Holds the name of the view looked up last, reported if it is missing
        String missingId;
        missingId: {
            missingId = "authBackground";
            ImageView authBackground = rootView.findViewById(R.id.authBackground);
            if (authBackground == null) {
                break missingId;
            }

            missingId = "sideIndexLinearLayout";
            LinearLayout sideIndexLinearLayout = rootView.findViewById(R.id.sideIndexLinearLayout);
            if (sideIndexLinearLayout == null) {
                break missingId;
            }

            missingId = "stateListView";
            ListView stateListView = rootView.findViewById(R.id.stateListView);
            if (stateListView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout.
            return new ActivityPropertyStateListBinding((RelativeLayout) rootView, authBackground,
                    sideIndexLinearLayout, stateListView);
        }
        // If stateListView alone is missing, the message reads Missing required view with ID:
        // stateListView.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
