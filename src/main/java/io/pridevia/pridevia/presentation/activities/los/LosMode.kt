/*
 * Selects which accounts the list screen shows; the values travel through the EXTRA_MODE extra,
 * and fromValue turns them back into a mode.
 */
package io.pridevia.pridevia.presentation.activities.los

enum class LosMode(val value: Int) {
    MODE_SHOW_AVAILABLE_SYSTEMS(0),
    MODE_SHOW_CONNECTED_SYSTEMS(2),
    MODE_SHOW_CONNECTED_IF_PRESENT(3);

    companion object {
        // unknown values fall back to MODE_SHOW_CONNECTED_IF_PRESENT
        @JvmStatic
        fun fromValue(i: Int): LosMode {
            // For example, 2 returns MODE_SHOW_CONNECTED_SYSTEMS, while 1 matches no constant.
            for (ds in LosMode.values()) {
                if (ds.value == i) {
                    return ds
                }
            }
            return MODE_SHOW_CONNECTED_IF_PRESENT
        }
    }
}
