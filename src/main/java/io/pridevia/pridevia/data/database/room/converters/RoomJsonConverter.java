package io.pridevia.pridevia.data.database.room.converters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.pridevia.pridevia.data.database.room.UserDBObject;

public class RoomJsonConverter {

    public String toJson(UserDBObject.LenderGroup lenderGroup) {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(lenderGroup);
    }

    /**
     * Plain Gson with none of the custom deserializers; this must stay the exact inverse of
     * toJson so stored values round-trip.
     */
    public UserDBObject.LenderGroup fromJson(String json) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, UserDBObject.LenderGroup.class);
    }

}
