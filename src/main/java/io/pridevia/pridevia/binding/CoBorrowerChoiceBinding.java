/*
 * Binds an already inflated choice section with a joint-user radio group, yes and no buttons and a
 * prompt text. There are no inflate helpers, so callers pass in the view. bind checks six IDs in
 * order and throws NullPointerException with the first missing name, and the binding keeps four of
 * those views plus the root. The add-co-borrowers text and the joint credit layout must exist for
 * binding to succeed, but they are not kept.
 */
package io.pridevia.pridevia.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import io.pridevia.colonialinternacional.R;

public final class CoBorrowerChoiceBinding {
    private final LinearLayout rootView;
    public final RadioGroup jointUserRadioGroup;
    public final Button noButton;
    public final TextView selectJointText;
    public final Button yesButton;
    /**
     * Parameters follow the lookup order in bind, not the field order; addCoBorrowersText and
     * jointCreditLayout are received but not assigned to any field.
     */
    private CoBorrowerChoiceBinding(LinearLayout rootView, TextView addCoBorrowersText,
                                    LinearLayout jointCreditLayout, RadioGroup jointUserRadioGroup, Button noButton,
                                    TextView selectJointText, Button yesButton) {
        this.rootView = rootView;
        this.jointUserRadioGroup = jointUserRadioGroup;
        this.noButton = noButton;
        this.selectJointText = selectJointText;
        this.yesButton = yesButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A view with the right ID but the wrong class fails at its typed assignment with
     * ClassCastException rather than the missing-view message. The root must be a LinearLayout for
     * the final cast.
     */
    public static CoBorrowerChoiceBinding bind(View rootView) {
        // Each lookup records the name of its ID so a missing view can be reported.
        String missingId;
        missing: {
            missingId = "addCoBorrowersTextView";
            TextView addCoBorrowersText = rootView.findViewById(R.id.addCoBorrowersTextView);
            if (addCoBorrowersText == null) {
                break missing;
            }

            missingId = "jointCreditLayout";
            LinearLayout jointCreditLayout = rootView.findViewById(R.id.jointCreditLayout);
            if (jointCreditLayout == null) {
                break missing;
            }

            missingId = "jointUserRadioGroup";
            RadioGroup jointUserRadioGroup = rootView.findViewById(R.id.jointUserRadioGroup);
            if (jointUserRadioGroup == null) {
                break missing;
            }

            missingId = "noButton";
            Button noButton = rootView.findViewById(R.id.noButton);
            if (noButton == null) {
                break missing;
            }

            missingId = "selectJointTextView";
            TextView selectJointText = rootView.findViewById(R.id.selectJointTextView);
            if (selectJointText == null) {
                break missing;
            }

            missingId = "yesButton";
            Button yesButton = rootView.findViewById(R.id.yesButton);
            if (yesButton == null) {
                break missing;
            }

            return new CoBorrowerChoiceBinding((LinearLayout) rootView, addCoBorrowersText,
                    jointCreditLayout, jointUserRadioGroup, noButton, selectJointText, yesButton);
        }
        // missingId always names the lookup that returned null; with both buttons absent the
        // message ends in "noButton", because noButton is checked before yesButton.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
