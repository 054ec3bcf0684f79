package io.pridevia.pridevia.presentation.fragments

import io.pridevia.pridevia.model.Loan

/**
 * The book of business as its loan loaders see it: the callback they report loaded folders to and
 * the tag they log under. The screen itself is BookOfBusinessOCFragment.
 */
class BookOfBusinessFragment : BaseFragment() {

    interface LoanFoldersCallback {
        fun onLoaded(folders: List<Loan>)
        fun onError()
    }

    companion object {
        val tag: String = BookOfBusinessFragment::class.java.simpleName
    }
}
