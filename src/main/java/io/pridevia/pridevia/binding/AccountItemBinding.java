package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.pridevia.colonialinternacional.R;

/**
 * Binding for view_accounts_account, whose root must be a RelativeLayout. itemLayout is its own
 * lookup and resolves to the root itself only if the root carries that ID.
 */
public final class AccountItemBinding {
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
     * descriptionLayout is required by bind but not stored as a field.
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

    public static AccountItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * viewGroup supplies layout params during inflation. Attaching happens afterwards and only
     * when z is true, which then needs a non-null viewGroup.
     */
    public static AccountItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.view_accounts_account, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * All nine IDs are required, and checking stops at the first null lookup, whose ID becomes the
     * exception message. Only after all nine are found is the root cast, which fails with
     * ClassCastException if it is not a RelativeLayout.
     */
    public static AccountItemBinding bind(View view) {
        String str;
        TextView textView =  view.findViewById(R.id.accountNameTextView);
        if (textView != null) {
            // bottomView and warningBottomView are looked up as plain View, so any view type with
            // these IDs satisfies them.
            View findViewById =  view.findViewById(R.id.bottomView);
            if (findViewById != null) {
                LinearLayout linearLayout =  view.findViewById(R.id.descriptionLayout);
                if (linearLayout != null) {
                    TextView textView2 =  view.findViewById(R.id.descriptionTextView);
                    if (textView2 != null) {
                        ImageView imageView =  view.findViewById(R.id.iconImageView);
                        if (imageView != null) {
                            RelativeLayout relativeLayout =  view.findViewById(R.id.itemLayout);
                            if (relativeLayout != null) {
                                ImageView imageView2 =  view.findViewById(R.id.statusImageView);
                                if (imageView2 != null) {
                                    TextView textView3 =  view.findViewById(R.id.statusTextView);
                                    if (textView3 != null) {
                                        View findViewById2 =  view.findViewById(R.id.warningBottomView);
                                        if (findViewById2 != null) {
                                            return new AccountItemBinding((RelativeLayout) view, textView, findViewById, linearLayout, textView2, imageView, relativeLayout, imageView2, textView3, findViewById2);
                                        }
                                        str = "warningBottomView";
                                    } else {
                                        str = "statusTextView";
                                    }
                                } else {
                                    str = "statusImageView";
                                }
                            } else {
                                str = "itemLayout";
                            }
                        } else {
                            str = "iconImageView";
                        }
                    } else {
                        str = "descriptionTextView";
                    }
                } else {
                    str = "descriptionLayout";
                }
            } else {
                str = "bottomView";
            }
        } else {
            str = "accountNameTextView";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
