package io.pridevia.pridevia.presentation.fragments

/**
 * One page of the intro carousel, made by newInstance(context, page).
 */
typealias IntroFragment = IntroItemFragment
