package io.pridevia.pridevia.adapters

/**
 * Compares strings by their natural order, ignoring case; a null sorts before any string, and two
 * nulls are equal.
 */
internal object NullsFirstComparator : Comparator<String?> {
    override fun compare(s1: String?, s2: String?): Int {
        if (s1 == null) {
            return if (s2 == null) 0 else -1
        }
        if (s2 == null) {
            return 1
        }
        return s1.compareTo(s2, ignoreCase = true)
    }
}
