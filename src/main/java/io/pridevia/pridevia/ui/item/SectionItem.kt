package io.pridevia.pridevia.ui.item

/**
 * Header row that opens a section, with its title.
 */
class SectionItem(val title: String) : ListItem
