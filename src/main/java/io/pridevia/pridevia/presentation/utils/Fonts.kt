/*
 * Loads the bundled Open Sans typefaces from font resources, one function per style.
 */
package io.pridevia.pridevia.presentation.utils

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import io.pridevia.colonialinternacional.R

/**
 * Each loader asserts a non-null context and throws NullPointerException when given null.
 */
fun loadBoldTypeface(context: Context?) = ResourcesCompat.getFont(context!!, R.font.opensans_bold)

fun loadItalicTypeface(context: Context?) = ResourcesCompat.getFont(context!!, R.font.opensans_italic)

fun loadRegularTypeface(context: Context?) = ResourcesCompat.getFont(context!!, R.font.opensans_regular)

fun loadSemiboldTypeface(context: Context?) = ResourcesCompat.getFont(context!!, R.font.opensans_semibold)

fun loadSemiboldItalicTypeface(context: Context?) = ResourcesCompat.getFont(context!!, R.font.opensans_semibolditalic)
