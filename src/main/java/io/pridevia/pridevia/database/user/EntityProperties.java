package io.pridevia.pridevia.database.user;

import e.f.a.a.f.c_2;

public class EntityProperties {
    public static class ReferLinkProperty extends e.f.a.a.f.f.a<PartyEntity> {
        public ReferLinkProperty(Class<PartyEntity> table) {
            super(table);
        }

        /**
         * The "referLink" name and TEXT type passed here are what this property maps to.
         */
        @Override
        public void b() {
            a(c_2.TEXT, "referLink");
        }
    }
}
