/*
 * Loads a drawable by its resource name: it looks the id up among the app's own drawables and
 * inflates it with no theme.
 */
package io.pridevia.pridevia.presentation.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

object DrawableResolver {
    fun loadDrawable(context: Context, resourceName: String?): Drawable? {
        val resources = context.resources
        val drawableId =
            resources.getIdentifier(resourceName, "drawable", context.packageName)
        return ResourcesCompat.getDrawable(resources, drawableId, null)
    }
}
