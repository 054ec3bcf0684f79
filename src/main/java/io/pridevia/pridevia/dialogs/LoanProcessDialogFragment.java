/*
 * Shows a full-width dialog with the borrower's name and a list of loan process entries read from
 * a string array resource. newInstance stores the loan in the fragment arguments, onCreate reads
 * it back, onCreateView inflates the binding, and onStart sizes the window and fills the views.
 * Picking an entry shows its text in a short toast and closes the dialog. A click on a view with
 * id btnClose also closes it.
 */
package io.pridevia.pridevia.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.binding.OriginationBorrowerDialogBinding;
import io.pridevia.pridevia.model.Loan;
import io.pridevia.pridevia.loan.adapter.ProcessAdapter;

import java.util.Arrays;
import java.util.List;

public class LoanProcessDialogFragment extends DialogFragment implements View.OnClickListener, ProcessAdapter.OnProcessClickListener {

    private OriginationBorrowerDialogBinding binding;
    private Loan loanFolder;

    /**
     * Storing the loan in the arguments lets the framework recreate the fragment with the same
     * loan. Create instances through this method, because initViews needs loanFolder to be set.
     */
    public static LoanProcessDialogFragment newInstance(Loan folder) {

        Bundle args = new Bundle();
        args.putParcelable("loan_folder", folder);

        LoanProcessDialogFragment fragment = new LoanProcessDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            loanFolder = getArguments().getParcelable("loan_folder");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OriginationBorrowerDialogBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, so the window is
        // sized only when one exists. The width spans the parent and the height follows the
        // content.
        if (dialog != null) {
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
        // This runs on every start, so each return to the fragment rebuilds the adapter and
        // listeners.
        initViews();

    }


    private void initViews() {
        binding.borrowerName.setText(loanFolder.getOwner().getFullName());
        binding.closeButton.setOnClickListener(this);

        // The order and text of the entries come directly from the resource array.
        List<String> items = Arrays.asList(getResources().getStringArray(R.array.loan_process_items));

        ProcessAdapter adapter=new ProcessAdapter(items);
        adapter.setClickListener(this);

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getContext());

        binding.processList.setLayoutManager(linearLayoutManager);
        binding.processList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnClose) {
            dismiss();
        }
    }

    @Override
    public void onProcessClicked(String process, int positione) {
        // Only the entry's text is used for the toast, and the dialog closes right after.
        Toast.makeText(getContext(), process, Toast.LENGTH_SHORT).show();
        dismiss();
    }
}
