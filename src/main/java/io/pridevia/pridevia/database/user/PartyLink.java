/*
 * One row of the party-to-party link table, holding the two linked PartyEntity objects that
 * PartyLinkTable writes and loads.
 */
package io.pridevia.pridevia.database.user;

import com.raizlabs.android.dbflow.structure.BaseModel;

public final class PartyLink extends BaseModel {
    PartyEntity leftParty;
    PartyEntity rightParty;

    public final PartyEntity getRightParty() {
        return rightParty;
    }
}
