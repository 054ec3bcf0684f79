/*
 * Gives the five listed User.UserRole constants the numbers 1 to 5, indexed by ordinal and filled
 * once when the class initializes. BORROWER maps to 1 and REAL_ESTATE_AGENT to 5.
 */
package io.pridevia.pridevia.presentation.activities.contacts.new_contact;

import io.pridevia.pridevia.domain.entities.user.User;

// Ordinal lookup table for switches over User.Role.
public final class PartyRoleSwitchMap {
    /**
     * Any role not assigned below reads as 0 here, which matches none of the numbers used.
     */
    public static final int[] $SwitchMap$io$pridevia$pridevia$data$net$user$User$Role = new int[User.UserRole.values().length];

    static {
        $SwitchMap$io$pridevia$pridevia$data$net$user$User$Role[User.UserRole.BORROWER.ordinal()] = 1;
        $SwitchMap$io$pridevia$pridevia$data$net$user$User$Role[User.UserRole.LENDER.ordinal()] = 2;
        $SwitchMap$io$pridevia$pridevia$data$net$user$User$Role[User.UserRole.LENDER_ADMIN.ordinal()] = 3;
        $SwitchMap$io$pridevia$pridevia$data$net$user$User$Role[User.UserRole.THIRD_PARTY_PROFESSIONAL.ordinal()] = 4;
        $SwitchMap$io$pridevia$pridevia$data$net$user$User$Role[User.UserRole.REAL_ESTATE_AGENT.ordinal()] = 5;
    }
}
