package io.pridevia.pridevia.presentation.fragments

/**
 * A tab without a screen of its own: a blank page labelled with the tab's tag, made by
 * newInstance(tag).
 */
typealias TabFragment = BlankFragment
