package io.pridevia.pridevia.presentation.fragments

/**
 * The Home tab of lenders and agents: the book of business, made by newInstance(user).
 */
typealias HomeFragment = BookOfBusinessOCFragment
