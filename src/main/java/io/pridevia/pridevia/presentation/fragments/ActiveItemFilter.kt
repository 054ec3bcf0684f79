/*
 * Lets an Integration through only when isActiveForUserCompany is true; null counts as false.
 */
package io.pridevia.pridevia.presentation.fragments

import io.pridevia.pridevia.model.Integration

object ActiveItemFilter : io.reactivex.functions.Predicate<Integration> { override fun test(integration: Integration) = integration?.isActiveForUserCompany ?: false }
