package helpers;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {
    private ToastHelper() {
    }

    /** Shows the string resource as a Toast. */
    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, context.getString(resId), duration).show();
    }
}
