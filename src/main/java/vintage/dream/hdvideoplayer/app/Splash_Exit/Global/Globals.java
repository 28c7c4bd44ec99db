/*
 * Module-wide mutable statics: the base address that list requests are built on, this app's id on
 * that server, the two links filled in from a reply, and a helper that writes strings into the
 * default SharedPreferences.
 */
package vintage.dream.hdvideoplayer.app.Splash_Exit.Global;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Settings and values shared by the module.
 */
public class Globals {

    /** Base address of the app-list server, ending in "/": here the stand-in on this machine. */
    public static String strURL = "http://localhost:8080/";

    /** This app's id on the app-list server. */
    public static String APP_ID = "vintage.dream.hdvideoplayer.app";

    /** Set from the server's reply. */
    public static String privacyPolicy;
    /**
     * Filled from the reply's ac_link field, as privacyPolicy is from privacy_link; both stay null
     * until a reply has been parsed.
     */
    public static String accountLink;

    /** Stores the value in the app's default SharedPreferences. */
    public static void setPrefString(Context context, String key, String value) {
        // apply() updates the in-memory preferences at once and writes to disk later, so a
        // getString right after this call already sees the value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
