/*
 * Gives the five listed ContactMode constants the numbers 1 to 5, keyed by ordinal, in two arrays
 * with identical contents. The static initializer runs once, on first use of the class. It fills
 * the first array, then allocates and fills the second. A lookup is table[mode.ordinal()]; for
 * example, EDIT_CO_BORROWER yields 5.
 */
package io.pridevia.pridevia.presentation.activities.contacts.new_contact;

// Ordinal lookup tables for switches over NewContactType.
public final class NewContactTypeSwitchMap {
    /**
     * Ordinals of constants not assigned below keep Java's default 0, which lies outside the 1 to
     * 5 range used here.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType = new int[ContactMode.values().length];
    public static final int[] $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType$;

    static {
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType[ContactMode.LEAD.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType[ContactMode.CONTACT.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType[ContactMode.LEAD_WITH_CO_BORROWERS.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType[ContactMode.ADD_CO_BORROWERS.ordinal()] = 4;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType[ContactMode.EDIT_CO_BORROWER.ordinal()] = 5;
        // Allocated inside the block because the field has no initializer, and it must exist
        // before the writes that follow.
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType$ = new int[ContactMode.values().length];
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType$[ContactMode.LEAD.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType$[ContactMode.CONTACT.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType$[ContactMode.LEAD_WITH_CO_BORROWERS.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType$[ContactMode.ADD_CO_BORROWERS.ordinal()] = 4;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType$[ContactMode.EDIT_CO_BORROWER.ordinal()] = 5;
    }
}
