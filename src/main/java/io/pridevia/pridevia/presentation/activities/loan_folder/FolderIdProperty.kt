/*
 * Exposes the FileRef id property reference as a shared singleton value.
 */
package io.pridevia.pridevia.presentation.activities.loan_folder

import io.pridevia.pridevia.model.FileRef

internal object FolderIdProperty {
    val instance = FileRef::id
}
