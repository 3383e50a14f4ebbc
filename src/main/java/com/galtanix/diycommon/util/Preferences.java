/*
 * Stores the sound on/off choice in a private shared preferences file named after the package.
 */
package com.galtanix.diycommon.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    private static final String SOUND_ENABLED = "sound_enabled";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Sound is on until the user turns it off.
     */
    public static boolean isSoundEnabled(Context context) {
        return get(context).getBoolean(SOUND_ENABLED, true);
    }

    /**
     * apply writes to disk in the background but updates the in-memory copy at once, so the next
     * isSoundEnabled already sees the new value.
     */
    public static void setSoundEnabled(Context context, boolean enabled) {
        get(context).edit().putBoolean(SOUND_ENABLED, enabled).apply();
    }
}
