package io.pridevia.pridevia.ui.item

/**
 * A row of a sectioned list: a section header or an entry.
 */
interface ListItem
