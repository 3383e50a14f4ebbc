/*
 * Converts density-independent pixels to screen pixels: 10 dp at density 2 gives 20 px.
 */
package com.galtanix.commons.util;

import android.content.Context;

public class DisplayUtil {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
