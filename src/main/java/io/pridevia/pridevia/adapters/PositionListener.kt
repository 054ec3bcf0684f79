/*
 * Reports that the user at a list position changed or was removed.
 */
package io.pridevia.pridevia.adapters

import io.pridevia.pridevia.domain.entities.user.User

interface PositionListener {
    fun onPositionUpdated(position: Int, user: User?)
    fun onPositionRemoved(position: Int, user: User?)
}
