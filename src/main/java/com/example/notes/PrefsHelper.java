/*
 * Stores the whole note list as one JSON string in private shared preferences, read and written
 * through Gson.
 */
package com.example.notes;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PrefsHelper {
    private static final String PREFS = "notes";
    private static final String KEY   = "json";
    private static final Gson gson = new Gson();
    // ★返り値の型パラメータを明示
    private static final Type TYPE = new TypeToken<List<Note>>(){}.getType();

    public static List<Note> load(Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // With nothing stored, the default "[]" parses to an empty list.
        String json = sp.getString(KEY, "[]");
        return gson.fromJson(json, TYPE);
    }

    public static void save(Context c, List<Note> list) {
        String json = gson.toJson(list);
        SharedPreferences sp = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // apply() writes asynchronously, so save returns before the data reaches disk.
        sp.edit().putString(KEY, json).apply();
    }

    public static List<Note> ensureList(List<Note> list) {
        if (list == null) return new ArrayList<>();
        return list;
    }
}
