/*
 * Binds the loan home completion layout. inflate builds activity_loan_home_completed, and bind
 * requires twelve child views under a ConstraintLayout root, ranging from images and a guideline
 * to two buttons and two congratulation texts. Only the startTasks button and the congratulation
 * title and description are kept for callers; the others only have to exist. If any of the twelve
 * is missing, bind throws with that view's resource name.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import io.pridevia.colonialinternacional.R;

public final class LoanHomeCompletedBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The text fields are named differently from their resource IDs, tvCongratsTitle and
     * tvCongratsDescr, so searches by field name will not find the layout entries.
     */
    @NonNull
    public final Button startTasks;

    @NonNull
    public final AppCompatTextView congratsDescription;

    @NonNull
    public final AppCompatTextView congratsTitle;

    /**
     * Thirteen views arrive, counting the root; only rootView, startTasks, congratsDescription and
     * congratsTitle are stored.
     */
    private LoanHomeCompletedBinding(@NonNull ConstraintLayout rootView, @NonNull Button button5,
            @NonNull Guideline guideline11, @NonNull ImageView imageView7,
            @NonNull AppCompatImageView ivExampleTaskImg, @NonNull AppCompatImageView ivFinishImg,
            @NonNull LinearLayout linearLayout4, @NonNull Button startTasks,
            @NonNull TextView textView11, @NonNull TextView textView12,
            @NonNull AppCompatTextView congratsDescription, @NonNull AppCompatTextView congratsTitle,
            @NonNull View view4) {
        this.rootView = rootView;
        this.startTasks = startTasks;
        this.congratsDescription = congratsDescription;
        this.congratsTitle = congratsTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoanHomeCompletedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoanHomeCompletedBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false and adds the view afterwards, so bind receives this layout's
        // root; parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_loan_home_completed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoanHomeCompletedBinding bind(@NonNull View rootView) {
        // Breaks out with the name of the first required view that is missing.
        String id;
        // Each step stores its resource name in id before the lookup, so the first failing lookup
        // breaks to the throw with that name. Later views are then not looked up at all.
        missingId: {
            id = "button5";
            Button button5 = rootView.findViewById(R.id.button5);
            if (button5 == null) {
                break missingId;
            }

            // A Guideline is a View, so findViewById can return it and it is checked like any
            // visible child.
            id = "guideline11";
            Guideline guideline11 = rootView.findViewById(R.id.guideline11);
            if (guideline11 == null) {
                break missingId;
            }

            id = "imageView7";
            ImageView imageView7 = rootView.findViewById(R.id.imageView7);
            if (imageView7 == null) {
                break missingId;
            }

            id = "ivExampleTaskImg";
            AppCompatImageView ivExampleTaskImg = rootView.findViewById(R.id.ivExampleTaskImg);
            if (ivExampleTaskImg == null) {
                break missingId;
            }

            id = "ivFinishImg";
            AppCompatImageView ivFinishImg = rootView.findViewById(R.id.ivFinishImg);
            if (ivFinishImg == null) {
                break missingId;
            }

            id = "linearLayout4";
            LinearLayout linearLayout4 = rootView.findViewById(R.id.linearLayout4);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = "startTasks";
            Button startTasks = rootView.findViewById(R.id.startTasks);
            if (startTasks == null) {
                break missingId;
            }

            id = "textView11";
            TextView textView11 = rootView.findViewById(R.id.textView11);
            if (textView11 == null) {
                break missingId;
            }

            id = "textView12";
            TextView textView12 = rootView.findViewById(R.id.textView12);
            if (textView12 == null) {
                break missingId;
            }

            // Here id holds the resource name tvCongratsDescr, not the field name, so a missing
            // description is reported as "Missing required view with ID: tvCongratsDescr".
            id = "tvCongratsDescr";
            AppCompatTextView congratsDescription = rootView.findViewById(R.id.tvCongratsDescr);
            if (congratsDescription == null) {
                break missingId;
            }

            id = "tvCongratsTitle";
            AppCompatTextView congratsTitle = rootView.findViewById(R.id.tvCongratsTitle);
            if (congratsTitle == null) {
                break missingId;
            }

            id = "view4";
            View view4 = rootView.findViewById(R.id.view4);
            if (view4 == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order; the cast requires the
            // root to be a ConstraintLayout.
            return new LoanHomeCompletedBinding((ConstraintLayout) rootView, button5, guideline11,
                    imageView7, ivExampleTaskImg, ivFinishImg, linearLayout4, startTasks,
                    textView11, textView12, congratsDescription, congratsTitle, view4);
        }
        // Reached only through a break, with id naming the first of the twelve views that was not
        // found.
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
