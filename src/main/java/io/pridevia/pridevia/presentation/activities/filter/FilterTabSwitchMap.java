/*
 * Gives FilterMode.LOAN_FOLDERS the number 1 and FilterMode.CONTACTS the number 2, indexed by
 * ordinal. Two arrays hold these numbers, and both are filled identically once the class
 * initializes.
 */
package io.pridevia.pridevia.presentation.activities.filter;

// Ordinal lookup tables for switches over FilterTab.
public final class FilterTabSwitchMap {
    /**
     * A lookup for CONTACTS reads index CONTACTS.ordinal() and gets 2. Any other FilterMode
     * constants read 0.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$presentation$activities$filter$FilterTab = new int[FilterMode.values().length];
    public static final int[] $SwitchMap$io$pridevia$pridevia$presentation$activities$filter$FilterTab$;

    static {
        $SwitchMap$io$pridevia$pridevia$presentation$activities$filter$FilterTab[FilterMode.LOAN_FOLDERS.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$filter$FilterTab[FilterMode.CONTACTS.ordinal()] = 2;
        // Allocated before its two writes because the field starts unset.
        $SwitchMap$io$pridevia$pridevia$presentation$activities$filter$FilterTab$ = new int[FilterMode.values().length];
        $SwitchMap$io$pridevia$pridevia$presentation$activities$filter$FilterTab$[FilterMode.LOAN_FOLDERS.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$filter$FilterTab$[FilterMode.CONTACTS.ordinal()] = 2;
    }
}
