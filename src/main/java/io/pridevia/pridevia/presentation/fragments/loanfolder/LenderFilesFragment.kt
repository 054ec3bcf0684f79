package io.pridevia.pridevia.presentation.fragments.loanfolder

/**
 * The loan folder's Lender files tab: the folder's files, made by newInstance(loanFolder).
 */
typealias LenderFilesFragment = LoanFolderTeamFilesFragment
