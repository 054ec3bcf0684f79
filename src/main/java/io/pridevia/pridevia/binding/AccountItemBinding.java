/*
 * Wraps the view_accounts_account row layout. inflate builds the view tree without attaching it,
 * adds it to a parent only on request, and hands it to bind. bind looks up each required child by
 * ID and throws a NullPointerException naming the first one it cannot find. On success the root,
 * which must be a RelativeLayout, and the child views are kept in final fields, so callers read
 * them directly instead of repeating findViewById. The private constructor means instances come
 * only from bind.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.pridevia.colonialinternacional.R;

public final class AccountItemBinding {
    /**
     * The view passed to bind, cast to RelativeLayout; getRoot returns it so the caller can place
     * the whole row.
     */
    private final RelativeLayout root;

    public final TextView accountNameTextView;

    public final View bottomView;

    public final TextView descriptionTextView;

    public final ImageView iconImageView;

    public final RelativeLayout itemLayout;

    public final ImageView statusImageView;

    public final TextView statusTextView;

    public final View warningBottomView;

    /**
     * Only bind calls this, and only after every lookup returned non-null, so each field assigned
     * here is non-null.
     */
    private AccountItemBinding(RelativeLayout root, TextView accountNameTextView, View bottomView, LinearLayout descriptionLayout, TextView descriptionTextView, ImageView iconImageView, RelativeLayout itemLayout, ImageView statusImageView, TextView statusTextView, View warningBottomView) {
        this.root = root;
        this.accountNameTextView = accountNameTextView;
        this.bottomView = bottomView;
        this.descriptionTextView = descriptionTextView;
        this.iconImageView = iconImageView;
        this.itemLayout = itemLayout;
        this.statusImageView = statusImageView;
        this.statusTextView = statusTextView;
        this.warningBottomView = warningBottomView;
    }

    public RelativeLayout getRoot() {
        return this.root;
    }

    public static AccountItemBinding inflate(LayoutInflater inflater) {
        // A null parent with no attach returns the tree detached, and the root's layout_
        // attributes have no parent to become layout params, so the caller places the returned
        // root itself.
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * parent supplies layout params during inflation. Attaching happens afterwards and only
     * when attachToParent is true, which then needs a non-null parent.
     */
    public static AccountItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root itself rather than the parent,
        // and that root is what bind must receive; attaching, when asked, is a separate addView.
        View root = inflater.inflate(R.layout.view_accounts_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AccountItemBinding bind(View view) {
        String missingId;
        // Lookups are nested in a fixed order and stop at the first null, so only one ID is ever
        // reported; e.g. with both bottomView and iconImageView absent the message ends in
        // bottomView, because bottomView is checked first.
        TextView accountNameTextView =  view.findViewById(R.id.accountNameTextView);
        if (accountNameTextView != null) {
            View bottomView =  view.findViewById(R.id.bottomView);
            if (bottomView != null) {
                LinearLayout descriptionLayout =  view.findViewById(R.id.descriptionLayout);
                if (descriptionLayout != null) {
                    TextView descriptionTextView =  view.findViewById(R.id.descriptionTextView);
                    if (descriptionTextView != null) {
                        ImageView iconImageView =  view.findViewById(R.id.iconImageView);
                        if (iconImageView != null) {
                            RelativeLayout itemLayout =  view.findViewById(R.id.itemLayout);
                            if (itemLayout != null) {
                                ImageView statusImageView =  view.findViewById(R.id.statusImageView);
                                if (statusImageView != null) {
                                    TextView statusTextView =  view.findViewById(R.id.statusTextView);
                                    if (statusTextView != null) {
                                        View warningBottomView =  view.findViewById(R.id.warningBottomView);
                                        if (warningBottomView != null) {
                                            // Throws ClassCastException if the bound view is not a
                                            // RelativeLayout, even after all nine children were
                                            // found.
                                            return new AccountItemBinding((RelativeLayout) view, accountNameTextView, bottomView, descriptionLayout, descriptionTextView, iconImageView, itemLayout, statusImageView, statusTextView, warningBottomView);
                                        }
                                        missingId = "warningBottomView";
                                    } else {
                                        missingId = "statusTextView";
                                    }
                                } else {
                                    missingId = "statusImageView";
                                }
                            } else {
                                missingId = "itemLayout";
                            }
                        } else {
                            missingId = "iconImageView";
                        }
                    } else {
                        missingId = "descriptionTextView";
                    }
                } else {
                    missingId = "descriptionLayout";
                }
            } else {
                missingId = "bottomView";
            }
        } else {
            missingId = "accountNameTextView";
        }
        // Reached only through a failed lookup, because the success path returns; missingId holds
        // the name set in that lookup's else branch.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
