package io.pridevia.pridevia.ui.item

import io.pridevia.pridevia.domain.entities.user.User

/**
 * Entry row for one user.
 */
class UserItem(val user: User) : ListItem
