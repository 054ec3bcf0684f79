/*
 * Gives typed access to the lender_positions_letter_item layout, whose root is a single TextView.
 * bind looks up one ID, throws NullPointerException if it is absent, and casts the root to
 * TextView; inflate creates the view and delegates to bind.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.colonialinternacional.R;

public final class LenderPositionsLetterItemBinding {

    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView lenderPositionsLetterItemTextView;

    private LenderPositionsLetterItemBinding(@NonNull TextView rootView1,
                                             @NonNull TextView lenderPositionsLetterItemTextView) {
        this.rootView = rootView1;
        this.lenderPositionsLetterItemTextView = lenderPositionsLetterItemTextView;
    }

    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LenderPositionsLetterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LenderPositionsLetterItemBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lender_positions_letter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LenderPositionsLetterItemBinding bind(@NonNull View rootView) {
        // A plain TextView's findViewById matches only the view itself, and a ViewGroup root would
        // fail the cast below, so on success this field and getRoot refer to the same TextView.
        TextView lenderPositionsLetterItemTextView = rootView.findViewById(R.id.lenderPositionsLetterItemTextView);
        if (lenderPositionsLetterItemTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("lenderPositionsLetterItemTextView"));
        }

        // With only one lookup, the ID is passed straight to the exception instead of through a
        // labeled block.
        return new LenderPositionsLetterItemBinding((TextView) rootView, lenderPositionsLetterItemTextView);
    }
}
