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

/**
 * Binding for activity_select_from_list. All four child views are kept as fields, and the root
 * must be a RelativeLayout.
 */
public final class SelectFromListBinding {
    private final RelativeLayout root;

    public final ImageView authBackground;

    public final VerticalRecyclerViewFastScroller fastScroller;

    public final AlphabetSectionTitleIndicator indicator;

    public final RecyclerView recyclerView;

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

    public static SelectFromListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Without z, viewGroup only supplies layout params. With z true the view is attached through
     * addView, so viewGroup must then be non-null.
     */
    public static SelectFromListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_select_from_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups run in field order. The first missing ID is named in the NullPointerException, and
     * later IDs are not checked.
     */
    public static SelectFromListBinding bind(View view) {
        String str;
        ImageView imageView =  view.findViewById(R.id.authBackground);
        if (imageView != null) {
            VerticalRecyclerViewFastScroller verticalRecyclerViewFastScroller =  view.findViewById(R.id.fastScroller);
            if (verticalRecyclerViewFastScroller != null) {
                AlphabetSectionTitleIndicator alphabetSectionTitleIndicator =  view.findViewById(R.id.indicator);
                if (alphabetSectionTitleIndicator != null) {
                    RecyclerView recyclerView =  view.findViewById(R.id.recyclerView);
                    if (recyclerView != null) {
                        return new SelectFromListBinding((RelativeLayout) view, imageView, verticalRecyclerViewFastScroller, alphabetSectionTitleIndicator, recyclerView);
                    }
                    str = "recyclerView";
                } else {
                    str = "indicator";
                }
            } else {
                str = "fastScroller";
            }
        } else {
            str = "authBackground";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
