package io.pridevia.pridevia.database.user;

import e.f.a.a.g.a;

/**
 * Package-private fields let PartyLinkTable read and assign both parties directly.
 */
public final class PartyLink extends a {
    PartyEntity leftParty;
    PartyEntity rightParty;

    public final PartyEntity getRightParty() {
        return rightParty;
    }
}
