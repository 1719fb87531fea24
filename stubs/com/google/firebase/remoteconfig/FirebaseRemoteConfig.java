/*
 * Stand-in for Firebase Remote Config (Firebase is not served here, and no config server can be
 * reached). Defaults come from an XML resource (<defaultsMap> of <entry><key/><value/></entry>) and
 * from a Map, each call replacing the defaults of its own kind; a key set from a Map wins over the
 * resource's. The file that the system property remoteconfig.values names, in the resource's format,
 * stands for what the server holds. fetch() reads it (with no
 * property set it completes with nothing new; a file that can't be read fails the task), activate()
 * makes the fetched values active. Getters read the active value, then the default, else the type's
 * empty value.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.provider.FirebaseInitProvider;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FirebaseRemoteConfig {
    private static final Set<String> TRUE_VALUES = new HashSet<>(Arrays.asList("1", "true", "t", "yes", "y", "on"));
    private static FirebaseRemoteConfig instance;

    private final Context context;
    private Map<String, String> resourceDefaults = new HashMap<>();
    private Map<String, String> mapDefaults = new HashMap<>();
    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        Context context = FirebaseInitProvider.getApplicationContext();
        if (context == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        if (instance == null || instance.context != context) {
            instance = new FirebaseRemoteConfig(context);
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            resourceDefaults = read(parser);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    /** The key / value of each entry of a defaultsMap. */
    private static Map<String, String> read(XmlPullParser parser) throws Exception {
        Map<String, String> values = new HashMap<>();
        String tag = null, key = null, value = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName();
            } else if (event == XmlPullParser.TEXT) {
                if ("key".equals(tag)) {
                    key = parser.getText();
                } else if ("value".equals(tag)) {
                    value = parser.getText();
                }
            } else if (event == XmlPullParser.END_TAG) {
                if ("entry".equals(parser.getName()) && key != null && value != null) {
                    values.put(key, value);
                    key = null;
                    value = null;
                }
                tag = null;
            }
        }
        return values;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        mapDefaults = values;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> fetch() {
        String file = System.getProperty("remoteconfig.values");
        if (file != null) {
            try (Reader reader = new FileReader(file)) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(reader);
                fetched = read(parser);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
        return Tasks.forResult(null);
    }

    public synchronized Task<Boolean> activate() {
        boolean changed = !active.equals(fetched);
        active = new HashMap<>(fetched);
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        if (mapDefaults.containsKey(key)) {
            return mapDefaults.get(key);
        }
        return resourceDefaults.containsKey(key) ? resourceDefaults.get(key) : "";
    }

    public boolean getBoolean(String key) {
        return TRUE_VALUES.contains(getString(key).toLowerCase());
    }
}
