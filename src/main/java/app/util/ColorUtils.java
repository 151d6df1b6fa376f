package app.util;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Colour and permission look-ups against a context, the same on every API level.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour of the resource in the context's theme. */
    @ColorInt
    public static int getColor(@NonNull Context context, @ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    /** PackageManager.PERMISSION_GRANTED (0) when the app holds the permission. */
    public static int checkPermission(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        return checkPermission(context, permission);
    }

    public static int hasPermission(@NonNull Context context, @NonNull String permission) {
        return checkPermission(context, permission);
    }
}
