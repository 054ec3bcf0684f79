/*
 * Maps each of four ContactActionType constants to a fixed number from 1 to 4, indexed by ordinal,
 * so a switch can read table[constant.ordinal()] instead of depending on ordinal values. Both
 * arrays are filled once, by the static initializer, when the class is first used, and they end up
 * with identical contents.
 */
package io.pridevia.pridevia.presentation.activities.contacts;

// Ordinal lookup tables for switches over ContactActionType.
public final class ContactDialogSwitchMap {
    /**
     * Sized from values().length so every ordinal is a valid index. Slots for constants not set
     * below keep Java's default 0, which none of the assigned numbers use.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$ContactDialogType = new int[ContactActionType.values().length];
    public static final int[] $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$ContactDialogType$;

    static {
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$ContactDialogType[ContactActionType.REMIND_OR_CLOSE.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$ContactDialogType[ContactActionType.SELECT_INVITE_TYPE.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$ContactDialogType[ContactActionType.SELECT_REMIND_TYPE.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$ContactDialogType[ContactActionType.CONTACT_ADDED_TYPE.ordinal()] = 4;
        // The second array is allocated here, before its writes, because its declaration has no
        // initializer; writing to it any earlier would hit a null reference.
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$ContactDialogType$ = new int[ContactActionType.values().length];
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$ContactDialogType$[ContactActionType.REMIND_OR_CLOSE.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$ContactDialogType$[ContactActionType.SELECT_INVITE_TYPE.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$ContactDialogType$[ContactActionType.SELECT_REMIND_TYPE.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$ContactDialogType$[ContactActionType.CONTACT_ADDED_TYPE.ordinal()] = 4;
    }
}
