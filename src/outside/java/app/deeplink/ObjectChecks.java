/*
 * Offers a null-tolerant equality test that is true when both arguments are null, a null check
 * that throws NullPointerException with the caller's message, and a shared CropResultHandler.
 */
package app.deeplink;

import crop.CropResultHandler;

public abstract class ObjectChecks {
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }

    public static final CropResultHandler CROP_HANDLER = new CropResultHandler();
}
