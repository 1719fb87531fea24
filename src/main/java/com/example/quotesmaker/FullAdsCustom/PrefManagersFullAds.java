/*
 * Keeps a list of clicked app URLs, stored as one JSON array string in the app's private
 * SharedPreferences file named after the package, and offers plain string get and set helpers on
 * the same file. saveClickedApp reads the list through getClickedAppsHistory, appends the URL if
 * it is new, and writes the whole list back under KEY_CLICKED_APPS_FROM_STORE. The write goes
 * through the single editor created in the constructor.
 */
package com.example.quotesmaker.FullAdsCustom;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PrefManagersFullAds {
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;
    public Context context;
    public static String KEY_CLICKED_APPS_FROM_STORE = "clickedAppsFromStore";

    public PrefManagersFullAds(Context context) {
        this.context = context;

        if (pref == null) {
            pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }

        editor = pref.edit();
    }

    public ArrayList<String> getClickedAppsHistory() {
        Gson gson = new Gson();
        ArrayList<String> adModel = new ArrayList<>();
        String jsonHis = getString(KEY_CLICKED_APPS_FROM_STORE);
        Type token = new TypeToken<ArrayList<String>>() {
        }.getType();
        // An unset key reads as the empty string, which Gson parses to null, so the method returns
        // a new empty list rather than null.
        ArrayList<String> data = gson.fromJson(jsonHis, token);
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public String getString(String key) {
        return pref.getString(key, "");
    }

    public void saveClickedApp(String appUrl) {
        ArrayList<String> clickedApps = getClickedAppsHistory();

        // Duplicates are skipped. With ["a"] stored, saving "a" writes ["a"] back unchanged, while
        // saving "b" writes ["a","b"].
        if (clickedApps != null && !clickedApps.contains(appUrl)) {
            clickedApps.add(appUrl);
        }

        Gson gson = new Gson();
        String data = gson.toJson(clickedApps);
        editor.putString(KEY_CLICKED_APPS_FROM_STORE, data);
        // commit saves synchronously on the calling thread before returning.
        editor.commit();
    }

    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

}
