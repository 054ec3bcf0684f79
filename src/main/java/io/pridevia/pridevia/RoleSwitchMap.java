/*
 * Fills, once when the class loads, a lookup from five UserRole ordinals to the numbers 1 to 5.
 */
package io.pridevia.pridevia;

import io.pridevia.pridevia.domain.entities.user.User;

// Maps role ordinals to switch case indices
public final class RoleSwitchMap {
    /**
     * Sized to every enum constant so any role's ordinal indexes it; roles not set below read 0.
     */
    public static final int[] ROLE_SWITCH_MAP = new int[User.UserRole.values().length];

    static {
        ROLE_SWITCH_MAP[User.UserRole.BORROWER.ordinal()] = 1;
        ROLE_SWITCH_MAP[User.UserRole.LENDER.ordinal()] = 2;
        ROLE_SWITCH_MAP[User.UserRole.LENDER_ADMIN.ordinal()] = 3;
        ROLE_SWITCH_MAP[User.UserRole.THIRD_PARTY_PROFESSIONAL.ordinal()] = 4;
        ROLE_SWITCH_MAP[User.UserRole.REAL_ESTATE_AGENT.ordinal()] = 5;
    }
}
