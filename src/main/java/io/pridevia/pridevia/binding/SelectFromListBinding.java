/*
 * Binds activity_select_from_list. inflate builds the tree detached, adds it to a parent when
 * asked, and passes it to bind. bind looks up the background image, the fast scroller, the section
 * indicator and the RecyclerView by ID, and keeps them with the RelativeLayout root as final
 * fields. The first missing ID aborts binding with a NullPointerException that names it. The
 * scroller, the indicator and the list are only found here; nothing in this class connects them to
 * each other.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.presentation.views.AlphabetSectionTitleIndicator;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public final class SelectFromListBinding {
    private final RelativeLayout root;

    public final ImageView authBackground;

    /**
     * This type comes from the recyclerviewfastscroller library; a view of another class under
     * this ID throws ClassCastException at the lookup.
     */
    public final VerticalRecyclerViewFastScroller fastScroller;

    public final AlphabetSectionTitleIndicator indicator;

    public final RecyclerView recyclerView;

    /**
     * Only bind calls this, once all four lookups succeeded, so each field is non-null.
     */
    private SelectFromListBinding(RelativeLayout root, ImageView authBackground, VerticalRecyclerViewFastScroller fastScroller, AlphabetSectionTitleIndicator indicator, RecyclerView recyclerView) {
        this.root = root;
        this.authBackground = authBackground;
        this.fastScroller = fastScroller;
        this.indicator = indicator;
        this.recyclerView = recyclerView;
    }

    public RelativeLayout getRoot() {
        return this.root;
    }

    public static SelectFromListBinding inflate(LayoutInflater inflater) {
        // With no parent and no attach, the root's layout attributes are not turned into layout
        // params, and the caller attaches the returned view.
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Without attachToParent, parent only supplies layout params. With attachToParent true the view is attached through
     * addView, so parent must then be non-null.
     */
    public static SelectFromListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that the returned view is the layout root passed to
        // bind.
        View root = inflater.inflate(R.layout.activity_select_from_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SelectFromListBinding bind(View view) {
        String missingId;
        // Lookups nest in this order; e.g. if fastScroller and recyclerView are both missing, only
        // fastScroller is named.
        ImageView authBackground =  view.findViewById(R.id.authBackground);
        if (authBackground != null) {
            VerticalRecyclerViewFastScroller fastScroller =  view.findViewById(R.id.fastScroller);
            if (fastScroller != null) {
                AlphabetSectionTitleIndicator indicator =  view.findViewById(R.id.indicator);
                if (indicator != null) {
                    RecyclerView recyclerView =  view.findViewById(R.id.recyclerView);
                    if (recyclerView != null) {
                        return new SelectFromListBinding((RelativeLayout) view, authBackground, fastScroller, indicator, recyclerView);
                    }
                    missingId = "recyclerView";
                } else {
                    missingId = "indicator";
                }
            } else {
                missingId = "fastScroller";
            }
        } else {
            missingId = "authBackground";
        }
        // Only reached after a failed lookup, because the success path returns first.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
