package com.galtanix.commons.async;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AsyncUtil {

    /**
     * Runs the runnable on the main thread after the delay, unless the activity is finishing by
     * then.
     */
    public static void postDelayed(final Activity activity, long delayMillis, final Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    runnable.run();
                }
            }
        }, delayMillis);
    }
}
