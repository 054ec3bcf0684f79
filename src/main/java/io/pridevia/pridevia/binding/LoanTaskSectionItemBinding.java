/*
 * Checks that the loan task section item layout contains five expected child views and wraps its
 * CardView root. inflate builds R.layout.view_loan_task_section_item and passes the root to bind.
 * bind looks the ids up in alphabetical order and throws naming the first one missing; otherwise
 * it returns a binding whose only stored reference is the root from getRoot.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class LoanTaskSectionItemBinding
{
    private final CardView rootView;

    /**
     * Stores the root only; callers that need a child view find it from getRoot().
     */
    private LoanTaskSectionItemBinding(CardView rootView, ImageView check, ImageView milestoneInfo, TextView milestoneName, RecyclerView rvTasks, View separator)
    {
        this.rootView = rootView;
    }

    /**
     * There are no explicit casts: the generic findViewById takes each type from the local
     * variable, so a mismatched widget still throws ClassCastException at that assignment.
     */
    public static LoanTaskSectionItemBinding bind(View rootView)
    {
        String idName;
        missingId:
        {
            idName = "check";
            ImageView check = rootView.findViewById(R.id.check);
            if (check != null)
            {
                idName = "milestoneInfo";
                ImageView milestoneInfo = rootView.findViewById(R.id.milestoneInfo);
                if (milestoneInfo != null)
                {
                    idName = "milestoneName";
                    TextView milestoneName = rootView.findViewById(R.id.milestoneName);
                    if (milestoneName != null)
                    {
                        idName = "rvTasks";
                        RecyclerView rvTasks = rootView.findViewById(R.id.rvTasks);
                        if (rvTasks != null)
                        {
                            idName = "separator";
                            // Typed as plain View, so a widget of any class with this id satisfies
                            // the check.
                            View separator = rootView.findViewById(R.id.separator);
                            if (separator != null)
                            {
                                // The CardView cast comes last, so a root of another type fails
                                // here after all five ids resolved.
                                return new LoanTaskSectionItemBinding((CardView) rootView, check,
                                                                      milestoneInfo, milestoneName,
                                                                      rvTasks, separator);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if only rvTasks is missing, check, milestoneInfo and milestoneName pass, and
        // the message reads "Missing required view with ID: rvTasks".
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    /**
     * With a null parent nothing is attached, and the root's layout_ attributes have no parent to
     * build layout parameters from.
     */
    public static LoanTaskSectionItemBinding inflate(LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    public static LoanTaskSectionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        // attachToRoot stays false so that bind receives the CardView itself rather than the
        // parent; when attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.view_loan_task_section_item, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    public CardView getRoot()
    {
        return rootView;
    }
}
