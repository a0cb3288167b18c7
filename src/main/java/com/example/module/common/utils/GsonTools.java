/*
 * Turns a JSON string into an object of the given class with a default Gson.
 */
package com.example.module.common.utils;

import com.google.gson.Gson;

public class GsonTools {

    public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
        return new Gson().fromJson(gsonString, cls);
    }
}
