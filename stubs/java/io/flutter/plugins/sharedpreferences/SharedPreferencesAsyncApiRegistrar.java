// Stand-in for the Flutter shared_preferences plugin's async API (not served): reads the app's default shared preferences.
package io.flutter.plugins.sharedpreferences;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

public class SharedPreferencesAsyncApiRegistrar {
    public final Context context;

    public SharedPreferencesAsyncApiRegistrar(Context context) {
        this.context = context;
    }

    // Answers at once (never suspends): the keys, only those in allowList when one is given.
    public Object getKeys(List allowList, Continuation continuation) {
        List<String> keys = new ArrayList<>(PreferenceManager.getDefaultSharedPreferences(context).getAll().keySet());
        if (allowList != null) keys.retainAll(allowList);
        return keys;
    }
}
