/*
 * Static Gson helpers that share one Gson instance to turn JSON text into beans or bean lists, and
 * beans back into JSON.
 */
package com.example.module.common.http.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson mapping; bean field names equal the JSON keys. Input that cannot be mapped gives null.
 */
public class JsonUitl {
    private static final Gson gson = new Gson();

    public static <T> List<T> stringToList(String json, Class<T> cls) {
        try {
            List<T> list = new ArrayList<>();
            // Each array element is mapped on its own. Input that is not an array, or any element
            // that fails to map, makes the whole call return null, never a partial list.
            for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
                list.add(gson.fromJson(element, cls));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T stringToObject(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static String objectToString(Object obj) {
        // Unlike the two readers, nothing is caught here, so serialisation errors reach the
        // caller.
        return gson.toJson(obj);
    }
}
