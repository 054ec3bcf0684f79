/*
 * Checks and wraps the view_loan_folder_officer layout. inflate builds the tree detached, adds it
 * to a parent when asked, and passes it to bind. bind requires ten child IDs to be present and
 * throws a NullPointerException naming the first one missing. The binding exposes only getRoot, so
 * any access to a child goes through the LinearLayout root.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import io.pridevia.colonialinternacional.R;

public final class LoanFolderOfficerBinding {
    /**
     * The only state the binding holds; it is the view passed to bind, cast to LinearLayout.
     */
    private final LinearLayout root;

    /**
     * Only bind calls this, and only after all ten lookups succeeded; the root is the single value
     * kept.
     */
    private LoanFolderOfficerBinding(LinearLayout root, ImageView backgroundProfile, ImageView imgProfile, TextView lenderDescr, TextView lenderID, TextView lenderName, TextView lenderRol, LinearLayout ll, ImageView message, CardView pager, ImageView refer) {
        this.root = root;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public static LoanFolderOfficerBinding inflate(LayoutInflater inflater) {
        // A null parent and false return the tree detached, and the root's layout attributes get
        // no parent to resolve against.
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * When given, parent only supplies layout params during inflation. attachToParent true attaches the view
     * afterwards with addView, and then a null parent throws NullPointerException.
     */
    public static LoanFolderOfficerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot makes inflate return the layout root, which is the view
        // bind expects.
        View root = inflater.inflate(R.layout.view_loan_folder_officer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoanFolderOfficerBinding bind(View view) {
        String missingId;
        // Lookups are ordered and nested, so only the first missing one is named; e.g. with
        // lenderID and pager both absent the message ends in lenderID.
        ImageView backgroundProfile = view.findViewById(R.id.backgroundProfile);
        if (backgroundProfile != null) {
            ImageView imgProfile =  view.findViewById(R.id.imgProfile);
            if (imgProfile != null) {
                TextView lenderDescr =  view.findViewById(R.id.lenderDescr);
                if (lenderDescr != null) {
                    TextView lenderID =  view.findViewById(R.id.lenderID);
                    if (lenderID != null) {
                        TextView lenderName =  view.findViewById(R.id.lenderName);
                        if (lenderName != null) {
                            TextView lenderRol =  view.findViewById(R.id.lenderRol);
                            if (lenderRol != null) {
                                LinearLayout ll =  view.findViewById(R.id.ll);
                                if (ll != null) {
                                    ImageView message =  view.findViewById(R.id.message);
                                    if (message != null) {
                                        // The generic findViewById result is cast to CardView at
                                        // this assignment, so a view of another type under this ID
                                        // throws ClassCastException instead of reaching the null
                                        // check.
                                        CardView pager =  view.findViewById(R.id.pager);
                                        if (pager != null) {
                                            ImageView refer =  view.findViewById(R.id.refer);
                                            if (refer != null) {
                                                // A root that is not a LinearLayout fails here with
                                                // ClassCastException, after every child check has
                                                // passed.
                                                return new LoanFolderOfficerBinding((LinearLayout) view, backgroundProfile, imgProfile, lenderDescr, lenderID, lenderName, lenderRol, ll, message, pager, refer);
                                            }
                                            missingId = "refer";
                                        } else {
                                            missingId = "pager";
                                        }
                                    } else {
                                        missingId = "message";
                                    }
                                } else {
                                    missingId = "ll";
                                }
                            } else {
                                missingId = "lenderRol";
                            }
                        } else {
                            missingId = "lenderName";
                        }
                    } else {
                        missingId = "lenderID";
                    }
                } else {
                    missingId = "lenderDescr";
                }
            } else {
                missingId = "imgProfile";
            }
        } else {
            missingId = "backgroundProfile";
        }
        // Only failed lookups reach the throw; missingId names the view from the innermost check
        // that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
