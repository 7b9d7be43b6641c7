package app.alarm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the alarm shared preferences of the application.
 *
 */
public class AlarmPreferences {
    public SharedPreferences preferences;
    public Context context;

    /**
     * @param context A Reference to the Application Context
     */
    @SuppressLint("CommitPrefEdits")
    public AlarmPreferences(Context context) {
        this.context = context;
        // Every instance opens the same private preferences file, so all of them share one set of
        // stored values.
        String PrefName = "AlarmMe_shared_preferences";
        preferences = this.context.getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        // The editor is opened but never committed, so this constructor does not write anything.
        SharedPreferences.Editor editor = preferences.edit();
    }

}
