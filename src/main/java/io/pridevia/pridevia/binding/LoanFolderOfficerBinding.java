package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import io.pridevia.colonialinternacional.R;

/**
 * Binding for view_loan_folder_officer. It exposes no child views; callers reach them through
 * getRoot().
 */
public final class LoanFolderOfficerBinding {
    private final LinearLayout root;

    /**
     * Only the root is stored. The ten child views are passed so bind can insist they exist, and
     * are then dropped.
     */
    private LoanFolderOfficerBinding(LinearLayout root, ImageView backgroundProfile, ImageView imgProfile, TextView lenderDescr, TextView lenderID, TextView lenderName, TextView lenderRol, LinearLayout ll, ImageView message, CardView pager, ImageView refer) {
        this.root = root;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public static LoanFolderOfficerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * When given, viewGroup only supplies layout params during inflation. z true attaches the view
     * afterwards with addView, and then a null viewGroup throws NullPointerException.
     */
    public static LoanFolderOfficerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.view_loan_folder_officer, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups run in a fixed order and stop at the first miss, whose ID goes into the exception
     * message. If all are found but the root is not a LinearLayout, the cast throws
     * ClassCastException.
     */
    public static LoanFolderOfficerBinding bind(View view) {
        String str;
        ImageView imageView = view.findViewById(R.id.backgroundProfile);
        if (imageView != null) {
            ImageView imageView2 =  view.findViewById(R.id.imgProfile);
            if (imageView2 != null) {
                TextView textView =  view.findViewById(R.id.lenderDescr);
                if (textView != null) {
                    TextView textView2 =  view.findViewById(R.id.lenderID);
                    if (textView2 != null) {
                        TextView textView3 =  view.findViewById(R.id.lenderName);
                        if (textView3 != null) {
                            TextView textView4 =  view.findViewById(R.id.lenderRol);
                            if (textView4 != null) {
                                LinearLayout linearLayout =  view.findViewById(R.id.ll);
                                if (linearLayout != null) {
                                    ImageView imageView3 =  view.findViewById(R.id.message);
                                    if (imageView3 != null) {
                                        CardView cardView =  view.findViewById(R.id.pager);
                                        if (cardView != null) {
                                            ImageView imageView4 =  view.findViewById(R.id.refer);
                                            if (imageView4 != null) {
                                                return new LoanFolderOfficerBinding((LinearLayout) view, imageView, imageView2, textView, textView2, textView3, textView4, linearLayout, imageView3, cardView, imageView4);
                                            }
                                            // Reached only when every lookup except refer
                                            // succeeded.
                                            str = "refer";
                                        } else {
                                            str = "pager";
                                        }
                                    } else {
                                        str = "message";
                                    }
                                } else {
                                    str = "ll";
                                }
                            } else {
                                str = "lenderRol";
                            }
                        } else {
                            str = "lenderName";
                        }
                    } else {
                        str = "lenderID";
                    }
                } else {
                    str = "lenderDescr";
                }
            } else {
                str = "imgProfile";
            }
        } else {
            str = "backgroundProfile";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
