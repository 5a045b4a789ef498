/*
 * JSON conversion between the script's messages and the models, with Gson.
 */
package com.velsatec.utils;

import com.google.gson.Gson;

public class JsonParser {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T toObject(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
