package io.pridevia.pridevia.data.models.deserializers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import io.pridevia.pridevia.database.user.PartyEntity;

/**
 * Serializes with plain Gson; getModelValue is the inverse, and both must stay unconfigured alike so
 * stored text reads back.
 */
public class ExtraDataConverter extends TypeConverter<String, PartyEntity.LenderInfo> {
    @Override
    public String getDBValue(PartyEntity.LenderInfo lenderInfo) {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(lenderInfo);
    }

    @Override
    public PartyEntity.LenderInfo getModelValue(String json) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, PartyEntity.LenderInfo.class);
    }
}
