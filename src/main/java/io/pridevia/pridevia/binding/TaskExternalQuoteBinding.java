/*
 * Binds the task_external_quote layout, whose root is a RelativeLayout, and exposes the buy and
 * shop buttons, fullDividerView, and the progressive image and info text. inflate creates the tree
 * and passes it to bind. bind needs seven views in order and throws NullPointerException naming
 * the first absent one. The guideline and the short divider must be present but are not kept.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;

import io.pridevia.colonialinternacional.R;

public final class TaskExternalQuoteBinding {
    private final RelativeLayout rootView;

    /**
     * Found under R.id.BtnBuy, and the missing-view message uses BtnBuy rather than buyButton;
     * shopButton likewise maps to BtnShop.
     */
    public final AppCompatButton buyButton;

    public final AppCompatButton shopButton;

    public final View fullDividerView;

    /**
     * Looked up as AppCompatImageView, so the view with ID ivProgressive must be that class or a
     * subclass, or bind throws ClassCastException.
     */
    public final AppCompatImageView progressiveImage;

    public final AppCompatTextView progressiveInfo;


    private TaskExternalQuoteBinding(RelativeLayout rootView, AppCompatButton buyButton,
            AppCompatButton shopButton, View fullDividerView, Guideline guideline,
            AppCompatImageView progressiveImage, AppCompatTextView progressiveInfo,
            View shortDividerView) {
        this.rootView = rootView;
        this.buyButton = buyButton;
        this.shopButton = shopButton;
        this.fullDividerView = fullDividerView;
        this.progressiveImage = progressiveImage;
        this.progressiveInfo = progressiveInfo;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is supplied, so the root's layout attributes produce no LayoutParams until the
     * root is added somewhere.
     */
    public static TaskExternalQuoteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null; the root is added after inflation and
     * before binding, so bind sees the attached tree.
     */
    public static TaskExternalQuoteBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.task_external_quote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TaskExternalQuoteBinding bind(View rootView) {
        // Each view's name is recorded before its lookup so that the first missing one is reported.
        String missingId;
        missingId: {
            missingId = "BtnBuy";
            AppCompatButton buyButton = rootView.findViewById(R.id.BtnBuy);
            if (buyButton == null) {
                break missingId;
            }

            missingId = "BtnShop";
            AppCompatButton shopButton = rootView.findViewById(R.id.BtnShop);
            if (shopButton == null) {
                break missingId;
            }

            missingId = "fullDividerView";
            View fullDividerView = rootView.findViewById(R.id.fullDividerView);
            if (fullDividerView == null) {
                break missingId;
            }

            missingId = "guideline";
            Guideline guideline = rootView.findViewById(R.id.guideline);
            if (guideline == null) {
                break missingId;
            }

            missingId = "ivProgressive";
            AppCompatImageView progressiveImage = rootView.findViewById(R.id.ivProgressive);
            if (progressiveImage == null) {
                break missingId;
            }

            missingId = "progressiveInfo";
            AppCompatTextView progressiveInfo = rootView.findViewById(R.id.progressive_info);
            if (progressiveInfo == null) {
                break missingId;
            }

            missingId = "shortDividerView";
            View shortDividerView = rootView.findViewById(R.id.shortDividerView);
            if (shortDividerView == null) {
                break missingId;
            }

            return new TaskExternalQuoteBinding((RelativeLayout) rootView, buyButton, shopButton,
                    fullDividerView, guideline, progressiveImage, progressiveInfo,
                    shortDividerView);
        }
        // For example, with guideline absent, the check after fullDividerView breaks out and the
        // message ends with "guideline"; ivProgressive and the later views are never searched for.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
