/*
 * Maps stored integer codes to filter screen modes, with any unknown code treated as loan folders.
 */
package io.pridevia.pridevia.presentation.activities.filter

enum class FilterMode constructor(val value: Int) {
    LOAN_FOLDERS(0),
    CONTACTS(1);


    companion object {
        @JvmStatic
        fun fromValue(value: Int): FilterMode = findByValue(value)

        fun findByValue(value: Int): FilterMode {
            // Example: 1 gives CONTACTS, while 7 matches no entry and falls back to LOAN_FOLDERS.
            return FilterMode.values().find { it.value == value } ?: LOAN_FOLDERS
        }
    }
}
