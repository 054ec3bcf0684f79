/*
 * Lender picker built on SearchableListActivity: createIntent packs the officers, a title and the
 * theme flag into the extras the base onCreate reads, and getResultChoice reads the chosen officer
 * back out of the result. Search matches either the full name or the email, ignoring case.
 */
package io.pridevia.pridevia.presentation.activities.base;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.ViewGroup;

import io.pridevia.colonialinternacional.R;
import io.pridevia.pridevia.model.LoanDetails;
import io.pridevia.pridevia.adapters.FilterableAdapter;
import io.pridevia.pridevia.adapter.LenderShortViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectLenderActivity extends SearchableListActivity<LoanDetails.LoanOfficer> {

    public static LoanDetails.LoanOfficer getResultChoice(Intent data) {
        // Reads the officer stored under EXTRA_RESULT_CHOICE by the item click; null when data
        // lacks that extra.
        return data.getParcelableExtra("EXTRA_RESULT_CHOICE");
    }

    @Override
    public Parcelable toParcelable(LoanDetails.LoanOfficer p) {
        return asParcelable(p);
    }

    @Override
    public List<LoanDetails.LoanOfficer> parseList(Intent intent) {
        // Reads the ArrayList that createIntent stored under EXTRA_LIST.
        return intent.getParcelableArrayListExtra("EXTRA_LIST");
    }

    @Override
    public FilterableAdapter<LoanDetails.LoanOfficer> createAdapter() {
        return new FilterableAdapter<LoanDetails.LoanOfficer>() {

            @Override
            protected String getFilterText(LoanDetails.LoanOfficer item) {
                // Lower-cased full name, handed to the adapter as the item's filter text.
                return item.getFullName().toLowerCase();
            }

            @Override
            protected boolean matchesFilter(LoanDetails.LoanOfficer item, String s) {
                // Case-insensitive substring test on name or email: for the query "SMI", an
                // officer whose email contains "smi" matches even if the name does not. Both
                // fields must be non-null.
                return item.getFullName().toLowerCase().contains(s.toLowerCase()) ||
                        item.getEmail().toLowerCase().contains(s.toLowerCase());
            }

            @Override
            protected FilterableAdapter.BaseItemViewHolder createViewHolder(ViewGroup parent) {
                return LenderShortViewHolder.create(parent);
            }
        };
    }

    public static Intent createIntent(Context context, List<LoanDetails.LoanOfficer> list, boolean isAuthorizationTheme) {
        Intent starter = new Intent(context, SelectLenderActivity.class);
        // Copied into an ArrayList because putExtra takes a list of Parcelables only in that form.
        starter.putExtra("EXTRA_LIST",  new ArrayList<>(list));
        starter.putExtra("EXTRA_TITLE", context.getString(R.string.choose_your_lender));
        starter.putExtra("EXTRA_IS_AUTHORIZATION_THEME", isAuthorizationTheme);
        return starter;
    }

    public Parcelable asParcelable(LoanDetails.LoanOfficer item) {
        // The officer is itself Parcelable, so it is returned unchanged.
        return item;
    }
}
