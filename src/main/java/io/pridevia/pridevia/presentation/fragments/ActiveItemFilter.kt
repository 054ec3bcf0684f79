package io.pridevia.pridevia.presentation.fragments

import io.pridevia.pridevia.model.Integration

/**
 * A null integration is rejected. Otherwise isActiveForUserCompany alone decides.
 */
object ActiveItemFilter : g.c.b0.f_2<Integration> { override fun a(integration: Integration?) = integration?.isActiveForUserCompany() ?: false }
