package io.pridevia.pridevia.data.models.deserializers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.pridevia.pridevia.database.user.PartyEntity;

/**
 * Serializes with plain Gson; fromJson is the inverse, and both must stay unconfigured alike so
 * stored text reads back.
 */
public class ExtraDataConverter extends e.f.a.a.c.e_2<String, PartyEntity.LenderInfo> {
    @Override
    public String a(PartyEntity.LenderInfo lenderInfo) {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(lenderInfo);
    }

    public PartyEntity.LenderInfo fromJson(String json) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, PartyEntity.LenderInfo.class);
    }
}
