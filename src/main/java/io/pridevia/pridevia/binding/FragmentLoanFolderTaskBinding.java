/*
 * Binds the loan folder task fragment layout, exposing two RecyclerViews for loan info and loan
 * process. bind requires rvLoanInfo, rvLoanProcess and tabcontent in that order and throws a
 * NullPointerException naming the first one that is absent. The root must be a ScrollView.
 */
package io.pridevia.pridevia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.colonialinternacional.R;

public final class FragmentLoanFolderTaskBinding {

    @NonNull
    private final ScrollView rootView;

    /**
     * Comes from the id rvLoanInfo; loanProcessList comes from rvLoanProcess.
     */
    @NonNull
    public final RecyclerView loanInfoList;

    @NonNull
    public final RecyclerView loanProcessList;

    private FragmentLoanFolderTaskBinding(@NonNull ScrollView rootView, @NonNull RecyclerView
            loanInfoList, @NonNull RecyclerView loanProcessList, @NonNull FrameLayout tabcontent) {
        this.rootView = rootView;
        this.loanInfoList = loanInfoList;
        this.loanProcessList = loanProcessList;
    }

    /**
     * Returns the ScrollView given to bind.
     */
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoanFolderTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent when asked; parent must be non-null
     * in that case.
     */
    @NonNull
    public static FragmentLoanFolderTaskBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_loan_folder_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoanFolderTaskBinding bind(@NonNull View rootView) {
        String missingId;
        // Each name is recorded before its lookup: a tree with both recycler views but no
        // tabcontent exits the block with missingId "tabcontent".
        missingId:
        {
            missingId = "rvLoanInfo";
            RecyclerView loanInfoList = rootView.findViewById(R.id.rvLoanInfo);
            if (loanInfoList == null) {
                break missingId;
            }

            missingId = "rvLoanProcess";
            RecyclerView loanProcessList = rootView.findViewById(R.id.rvLoanProcess);
            if (loanProcessList == null) {
                break missingId;
            }

            missingId = "tabcontent";
            FrameLayout tabcontent = rootView.findViewById(R.id.tabcontent);
            if (tabcontent == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; the ScrollView cast happens here.
            return new FragmentLoanFolderTaskBinding((ScrollView) rootView, loanInfoList,
                    loanProcessList, tabcontent);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
