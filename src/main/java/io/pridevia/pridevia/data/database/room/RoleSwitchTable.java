/*
 * Builds, once at class load, two lookups that each map the same five UserRole ordinals to 1
 * through 5.
 */
package io.pridevia.pridevia.data.database.room;

import io.pridevia.pridevia.domain.entities.user.User;

// Maps role ordinals to switch case indices
public final class RoleSwitchTable {
    /**
     * Both arrays are sized to the whole enum, so any ordinal indexes them and unlisted roles read
     * 0.
     */
    public static final int[] ROLE_SWITCH_MAP = new int[User.UserRole.values().length];
    public static final int[] OTHER_ROLE_SWITCH_MAP;

    static {
        ROLE_SWITCH_MAP[User.UserRole.BORROWER.ordinal()] = 1;
        ROLE_SWITCH_MAP[User.UserRole.LENDER.ordinal()] = 2;
        ROLE_SWITCH_MAP[User.UserRole.LENDER_ADMIN.ordinal()] = 3;
        ROLE_SWITCH_MAP[User.UserRole.THIRD_PARTY_PROFESSIONAL.ordinal()] = 4;
        ROLE_SWITCH_MAP[User.UserRole.REAL_ESTATE_AGENT.ordinal()] = 5;
        // Assigned inside the static block, which sets this final field exactly once, after the
        // first table is filled; the values match, so either table gives the same answer for a
        // role.
        OTHER_ROLE_SWITCH_MAP = new int[User.UserRole.values().length];
        OTHER_ROLE_SWITCH_MAP[User.UserRole.BORROWER.ordinal()] = 1;
        OTHER_ROLE_SWITCH_MAP[User.UserRole.LENDER.ordinal()] = 2;
        OTHER_ROLE_SWITCH_MAP[User.UserRole.LENDER_ADMIN.ordinal()] = 3;
        OTHER_ROLE_SWITCH_MAP[User.UserRole.THIRD_PARTY_PROFESSIONAL.ordinal()] = 4;
        OTHER_ROLE_SWITCH_MAP[User.UserRole.REAL_ESTATE_AGENT.ordinal()] = 5;
    }
}
