/*
 * Builds three ordinal-indexed tables. Two of them are identical and give the five listed
 * ContactMode constants the numbers 1 to 5; the third gives five User.UserRole constants the
 * numbers 1 to 5. The static initializer fills all three in the order written, once, on first use
 * of the class. The first array already exists from its field initializer, while the other two are
 * allocated inside the block just before their writes.
 */
package io.pridevia.pridevia.presentation.activities.contacts.new_contact;

import io.pridevia.pridevia.domain.entities.user.User;

// Ordinal lookup tables for switches over NewContactType and User.Role.
public final class NewContactRoleSwitchMap {
    /**
     * The index is a ContactMode ordinal and the value is that mode's number. Any constant not
     * assigned below keeps 0.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType = new int[ContactMode.values().length];
    public static final int[] $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType$;
    public static final int[] $SwitchMap$io$pridevia$pridevia$data$net$user$User$Role;

    static {
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType[ContactMode.LEAD.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType[ContactMode.CONTACT.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType[ContactMode.LEAD_WITH_CO_BORROWERS.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType[ContactMode.ADD_CO_BORROWERS.ordinal()] = 4;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType[ContactMode.EDIT_CO_BORROWER.ordinal()] = 5;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType$ = new int[ContactMode.values().length];
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType$[ContactMode.LEAD.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType$[ContactMode.CONTACT.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType$[ContactMode.LEAD_WITH_CO_BORROWERS.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType$[ContactMode.ADD_CO_BORROWERS.ordinal()] = 4;
        $SwitchMap$io$pridevia$pridevia$presentation$activities$contacts$new_contact$NewContactType$[ContactMode.EDIT_CO_BORROWER.ordinal()] = 5;
        // Sized from User.UserRole rather than ContactMode because its indexes are role ordinals.
        // Sizing it from the other enum could put a valid role ordinal outside the array.
        $SwitchMap$io$pridevia$pridevia$data$net$user$User$Role = new int[User.UserRole.values().length];
        $SwitchMap$io$pridevia$pridevia$data$net$user$User$Role[User.UserRole.BORROWER.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$data$net$user$User$Role[User.UserRole.LENDER.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$data$net$user$User$Role[User.UserRole.LENDER_ADMIN.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$data$net$user$User$Role[User.UserRole.THIRD_PARTY_PROFESSIONAL.ordinal()] = 4;
        // REAL_ESTATE_AGENT reads back 5, the highest number in this table. The role numbers
        // overlap the ContactMode ones, so a value means something only for the enum its own table
        // is keyed by.
        $SwitchMap$io$pridevia$pridevia$data$net$user$User$Role[User.UserRole.REAL_ESTATE_AGENT.ordinal()] = 5;
    }
}
