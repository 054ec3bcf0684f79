/*
 * Keeps one dialog binding in a shared slot that TaskResultFragment sets and clears.
 */
package io.pridevia.pridevia.presentation.fragments

import io.pridevia.pridevia.binding.CompleteTaskDialogBinding

object BindingHolder {
    var binding: CompleteTaskDialogBinding? = null
}
