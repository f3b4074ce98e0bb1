/*
 * Parses JSON from a reader into a given Type, generic ones included, through one shared,
 * thread-safe Gson instance.
 */
package com.galnenia.demo.http;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class Convert {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(JsonReader reader, Type type) {
        return gson.fromJson(reader, type);
    }
}
