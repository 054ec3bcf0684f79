package io.pridevia.pridevia.presentation.activities.contacts

import android.os.Bundle
import io.pridevia.pridevia.model.Loan

/**
 * Picks the contact list presenter by mode: 1 lists the company's contacts (CompanyContactsPresenter),
 * 2 picks a contact to add to a loan folder (LoanFolderContactsPresenter). A saved state names its mode
 * under EXTRA_MODE.
 */
object ContactsPresenterFactory {
    private const val EXTRA_MODE = "EXTRA_MODE"
    private const val MODE_LOAN_FOLDER = 2

    fun create(view: ContactListView, contactRole: Int, loan: Loan?): ContactsPresenterContract =
        if (contactRole == MODE_LOAN_FOLDER) LoanFolderContactsPresenter(view, loan) else CompanyContactsPresenter(view)

    fun create(view: ContactListView, savedState: Bundle): ContactsPresenterContract =
        if (savedState.getInt(EXTRA_MODE) == MODE_LOAN_FOLDER) LoanFolderContactsPresenter(view, savedState)
        else CompanyContactsPresenter(view, savedState)
}
