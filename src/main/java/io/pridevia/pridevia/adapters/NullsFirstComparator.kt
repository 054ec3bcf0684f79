package io.pridevia.pridevia.adapters

/**
 * Compares strings by their natural order; a null first argument sorts before
 * anything, a null second argument after.
 */
internal object NullsFirstComparator : Comparator<String?> {
    override fun compare(s1: String?, s2: String?): Int {
        if (s1 == null) {
            return -1
        }
        if (s2 == null) {
            return 1
        }
        // Case-sensitive: "Zed" sorts before "apple" because uppercase letters come first.
        return s1.compareTo(s2)
    }
}
