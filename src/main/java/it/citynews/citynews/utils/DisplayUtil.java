/*
 * Scales dp by the screen density and rounds: 12 dp at density 2.0 gives 24 px.
 */
package it.citynews.citynews.utils;

import android.content.Context;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
